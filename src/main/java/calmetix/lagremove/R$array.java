package calmetix.lagremove;

/**
 * Empty array resource holder that declares no members at all.
 */
public final class R$array {
}
