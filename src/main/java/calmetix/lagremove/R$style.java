package calmetix.lagremove;

/**
 * Empty style resource holder that declares no members at all.
 */
public final class R$style {
}
