package calmetix.lagremove;

/**
 * Empty string resource holder that declares no members at all.
 */
public final class R$string {
}
