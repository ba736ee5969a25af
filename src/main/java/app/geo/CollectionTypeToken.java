package app.geo;

import com.esri.arcgisruntime.mapping.Item;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * Subclassing keeps the full generic type Collection<Item> readable through reflection at
 * runtime.
 */
public final class CollectionTypeToken extends TypeToken<Collection<Item>> {
}
