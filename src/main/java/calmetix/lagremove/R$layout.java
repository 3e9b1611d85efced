package calmetix.lagremove;

/**
 * Empty layout resource holder that declares no members at all.
 */
public final class R$layout {
}
