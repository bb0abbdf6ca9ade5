/*
 * Abstract base that fixes the pipeline callback's type parameter to Item.
 */
package app.util;

import model.Item;
import pipeline.Pipeline;

public abstract class TypedCallbackBase implements Pipeline.Callback<Item> {
}
