/*
 * Obtains a Logger2 from the running App's widget factory, or a new LoggingView when either the
 * app or its factory is absent.
 */
package unnamed;

import pipeline.NonNull;

public class ViewFactory {

 public static @NonNull Logger2 createView(@NonNull String arg) {

  return createView(arg, "", 0);
 }

 public static @NonNull Logger2 createView(@NonNull String arg0, String arg1, float arg2) {

  if (App.getInstance() == null)
   return new LoggingView();

  WidgetBase map = App.getInstance().getWidgetFactory();
  if (map == null)
   return new LoggingView();

  // The cast requires the factory's element to implement Logger2; the fallback paths ignore all
  // three arguments.
  Logger2 result = (Logger2) map
    .createElementWith(arg1, Float.valueOf(arg2));

  if (arg0 != null)
   result.logHint(arg0);

  return result;
 }
}
