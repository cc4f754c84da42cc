/*
 * Declares an abstract factory for MessagePanel elements, covering creation, wrapping, attaching
 * and detaching children, enabling, sizing and listeners. The static create method builds one
 * element either as a standalone BasicWidget when no App is running or through the app's widget
 * factory. A static int array cache is set up once in the static initializer and read by create.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.Dimension;
import java.awt.event.ActionListener;

public abstract class WidgetBase {

 /** Makes sure the shared cache array exists. */

 static {

  // This works because the cache field declared below has no initializer, so the array set here is
  // not overwritten when that declaration is reached.
  if (getCache() == null)
   setCache(new int[1]);
 }

 public abstract MessagePanel createNode(Runner trail, Object... points);

 public abstract MessagePanel wrap(MessagePanel demander);

 public abstract MessagePanel createElement(Object... description);

 public abstract MessagePanel createElementWith(@NonNull Object... description);

 public abstract MessagePanel createChild(MessagePanel parent, Object... description);

 public abstract MessagePanel appendChild(MessagePanel parent, MessagePanel child);

 public abstract void detach(MessagePanel child);

 public abstract void remove(MessagePanel parent);

 public abstract Dimension getPreferredSize();

 public abstract void update();

 public abstract void setEnabled(MessagePanel elem, boolean condition);

 /** Creates an element through the application's factory, or a standalone widget when no application is running. */

 public @NonNull static MessagePanel create(@Nullable2 String label, @Nullable2 String type,
   @Nullable2 Float delay) {

  final int[] assignment = getCache();
  App app = App.getInstance();

  // Null label and type are replaced by empty strings before either path uses them.
  if (label == null)
   label = "";

  if (type == null)
   type = "";

  if (app == null) {

   BasicWidget result = new BasicWidget(false, type, label);

   // The delay is applied as progress only when one is given.
   if (delay != null)
    result.setProgress(delay);

   return result;
  }
  MessagePanel element;
  WidgetBase map = app.getWidgetFactory();

  if (delay == null) {

   element = map
     .createElementWith(label);
   if (assignment == null)
    element = map
      .createElementWith(label, delay);
  } else
   element = map
     .createElementWith(label, delay);

  // The type is applied as the element's text after creation, then the element is shown before
  // being returned.
  element.setText(type);

  element.display();

  return element;
 }

 public abstract MessagePanel createWidget(@NonNull Binding table, @NonNull CacheEntry entry);

 public abstract MessagePanel createButton(@Nullable2 String title, @Nullable2 String message,
   @NonNull String icon, @NonNull ActionListener click);

 public abstract ActionListener createListener(MessagePanel panel);

 public static void setCache(int[] cache) {
  // Accepts any array, null included, and replaces the one every later create call reads.
  WidgetBase.cache = cache;
 }

 public static int[] getCache() {
  return cache;
 }
 private static int[] cache;
}
