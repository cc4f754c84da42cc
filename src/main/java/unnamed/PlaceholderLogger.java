/*
 * Implements Logger2 as a silent sink: each logging call and setter discards its arguments, and
 * each query returns null, zero or false, except getName, which returns an interned constant. The
 * public instance lets callers share one object instead of creating their own.
 */
package unnamed;

import pipeline.Nullable2;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

public class PlaceholderLogger implements Logger2 {

 private static final String text = ""
   .intern();
 /**
  * The class holds no instance state, so one object can serve every caller.
  */
 public static final PlaceholderLogger instance = new PlaceholderLogger();

 /**
  * Unlike LoggingView, nothing reaches Log.logger here, so messages passed in are lost.
  */
 @Override
 public void logInfo(@Nullable2 String arg0) {
 }

 @Override
 public void logTaggedInfo(String arg0, String arg1) {
 }

 @Override
 public void logError(String arg0) {
 }

 @Override
 public void logWarning(String arg0) {
 }

 @Override
 public void logNotice(String arg0) {
 }

 @Override
 public void logDebug(String arg0) {
 }

 @Override
 public void setLevel(int arg0) {
 }

 @Override
 public int getLevel() {
  return 0;
 }

 @Override
 public Runner getOwner() {
  return null;
 }

 @Override
 public String getLabel() {
  return null;
 }

 @Override
 public void logHint(String arg0) {
 }

 @Override
 public List<String> getNames() {
  return null;
 }

 @Override
 public void setName(String name) {
 }

 @Override
 public void setArguments(String[] arguments) {
 }

 @Override
 public void setDescription(String description) {
 }

 @Override
 public void setLabels(String[] labels) {
 }

 @Override
 public Component createComponent(ComponentKey key) {
  return null;
 }

 @Override
 public void reset() {
 }

 @Override
 public AbstractButton createButton() {
  return null;
 }

 @Override
 public void refresh() {
 }

 /**
  * Rejects every value, null included.
  */
 @Override
 public boolean validate(@Nullable2 Float value) {
  return false;
 }

 @Override
 public float getScale() {
  return 0;
 }

 @Override
 public @Nullable2 LogOutput getSettings() {
  return null;
 }

 @Override
 public void close() {
 }

 @Override
 public void flush() {
 }

 @Override
 public long getTimeout() {
  return 0;
 }

 @Override
 public long getSize() {
  return 0;
 }

 @Override
 public String getName() {
  // Returns the same interned constant on every call and never null, unlike getLabel.
  return text;
 }

 @Override
 public ProgressPanel getContext() {
  return null;
 }
}
