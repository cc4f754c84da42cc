package unnamed;

public class FileChooser extends javax.swing.JFileChooser {
}
