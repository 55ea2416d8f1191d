package app.ui.base;

/**
 * 基础Builder
 *
 */
public abstract class BaseBuilder<T extends BaseBuilder<T>> {
}
