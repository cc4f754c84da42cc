package unnamed;

/*
* Shows the main window; run on the EDT
 */
class ShowWindowTask implements Runnable {
  private final ChildFrame w;

  ShowWindowTask(ChildFrame w) {
    this.w = w;
  }

  public void run() {
    w.setVisible(true);
    w.toFront();
  }

}
