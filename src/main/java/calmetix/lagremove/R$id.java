package calmetix.lagremove;

/**
 * Empty id resource holder that declares no members at all.
 */
public final class R$id {
}
