package calmetix.lagremove;

/**
 * Empty mipmap resource holder that declares no members at all.
 */
public final class R$mipmap {
}
