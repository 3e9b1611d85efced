package app.injection;

/** What a {@link ViewCreator} is handed beside its context and config. */
public final class ViewDependencies {
}
