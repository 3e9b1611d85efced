package calmetix.lagremove;

/**
 * Empty attribute resource holder that declares no members at all.
 */
public final class R$attr {
}
