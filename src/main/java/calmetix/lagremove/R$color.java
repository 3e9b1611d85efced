package calmetix.lagremove;

/**
 * Empty color resource holder that declares no members at all.
 */
public final class R$color {
}
