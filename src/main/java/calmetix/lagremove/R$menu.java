package calmetix.lagremove;

/**
 * Empty menu resource holder that declares no members at all.
 */
public final class R$menu {
}
