package unnamed;

/** Smallest form for the stores slice; the class is the timesheets slice's. */
public class Credentials {
}
