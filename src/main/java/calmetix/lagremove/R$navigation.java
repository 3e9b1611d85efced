package calmetix.lagremove;

/**
 * Empty navigation resource holder that declares no members at all.
 */
public final class R$navigation {
}
