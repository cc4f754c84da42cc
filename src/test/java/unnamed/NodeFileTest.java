package unnamed;

import geometry2.Matrix;
import java.io.*;
import java.util.*;
import java.util.function.Consumer;

/** NodeFile: a file with a header, its tags and a transformation reads back what it wrote. */
class NodeFileTest {

  static class Sample extends NodeFile<String> {
  Date survey = new Date(0); Matrix m; String data = "x";
  Sample() { super(String.class, true, null); }
  public boolean validate() { return true; }
  public File getFileAt(int pos) { return file; }
  protected long readOffsetValue(boolean v, RandomAccessFile b) { return -1; }
  protected int getRecordSize() { return 0; }
  public String getData() { return data; }
  public void setData(String d) { data = d; }
  protected boolean readValue(Reader in, Tag2 t, int s) { return false; }
  protected Matrix getNodeValue() { return m; }
  protected void setNodeValue(Matrix v) { m = v; }
  public Date getSurveyDate() { return survey; }
  public boolean setSurveyDate(Date d) { survey = d; return true; }
  protected long writeData(DataOutputStream o, boolean s) { return 0; }
  protected long writeBody(DataOutputStream o) { return 0; }
  public long writeWithProgress(DataOutputStream out, Consumer<Float> p) throws IOException {
    writeHeader(out, 4); writeTags(out, Tag2.NAME, Tag2.DATE_CREATED, Tag2.DATE_SURVEY, Tag2.TRANSFORMATION); out.flush(); return out.size(); }
  protected void readHeaderBody(Reader in) throws IOException { readVersion(in); findAnyTag(in, Tag2.NAME, Tag2.DATE_CREATED, Tag2.DATE_SURVEY, Tag2.TRANSFORMATION); }
  public <C extends FileHandler> Class<C> getClassOf() { return null; }
  public boolean readFrom(DataInputStream in) { return false; }
  }

  @org.junit.jupiter.api.Test
  void readsBackTheHeaderTagsItWrote(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
    File f = dir.resolve("nodes.bin").toFile();
    Sample w = new Sample(); w.setLabel("scan one"); w.setCreatedDate(new Date(1234567)); w.survey = new Date(99999); w.m = new Matrix(); w.m.setIdentity(); w.m.setElement(0, 3, 7.5);
    try (OutputStream os = new FileOutputStream(f)) { w.writeWithProgress(new DataOutputStream(os), null); }
    Sample r = new Sample(); r.file = f; r.setMode(LayoutMode.FLAT);
    r.readAll(f);
    r.loadFile(f);
    org.junit.jupiter.api.Assertions.assertEquals("scan one", r.getLabel());
    org.junit.jupiter.api.Assertions.assertEquals(1234567, r.getCreatedDate().getTime());
    org.junit.jupiter.api.Assertions.assertEquals(99999, r.survey.getTime());
    org.junit.jupiter.api.Assertions.assertEquals(7.5, r.m.getElement(0, 3));
  }

  @org.junit.jupiter.api.Test
  void truncatedNodeEndsTheReadInsteadOfHanging() throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream(); DataOutputStream o = new DataOutputStream(b);
    o.writeInt(NodeFile.MAGIC); o.writeInt(2); o.writeShort(Tag2.NAME.code()); o.writeInt(100); o.writeInt(0);
    org.junit.jupiter.api.Assertions.assertTimeoutPreemptively(java.time.Duration.ofSeconds(5),
        () -> org.junit.jupiter.api.Assertions.assertThrows(EOFException.class, () -> new Sample().readAll(b.toByteArray())));
  }
}
