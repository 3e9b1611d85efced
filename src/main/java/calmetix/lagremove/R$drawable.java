package calmetix.lagremove;

/**
 * Empty drawable resource holder that declares no members at all.
 */
public final class R$drawable {
}
