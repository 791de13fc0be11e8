package app.cache;

/**
 * Carries no data; ResultPoster never creates this state.
 */
public final class EmptyState extends LoadState {
}
