package app.geo;

import c.d.e.c0.a_2;

import java.util.Collection;

/**
 * Subclassing keeps the full generic type Collection<MapItems.Item> readable through reflection at
 * runtime.
 */
public final class CollectionTypeToken extends a_2<Collection<MapItems.Item>> {
}
