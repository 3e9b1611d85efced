package calmetix.lagremove;

/**
 * Empty animation resource holder that declares no members at all.
 */
public final class R$anim {
}
