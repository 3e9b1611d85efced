package calmetix.lagremove;

/**
 * Empty font resource holder that declares no members at all.
 */
public final class R$font {
}
