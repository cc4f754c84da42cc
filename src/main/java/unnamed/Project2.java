package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The controller of an open project: its catalogs, divisions and contestants, within the
 * application's context.
 */
public class Project2 {

	private final AppContext2 context;
	private final List<Catalog> catalogs = new ArrayList<>();
	private final List<Division> divisions = new ArrayList<>();
	private final List<Contestant> contestants = new ArrayList<>();
	private final Calendar calendar = Calendar.getInstance();
	private Division division;
	private boolean toggled;

	public Project2(AppContext2 context) {
		this.context = context;
	}

	/** @return the session the project belongs to */
	public Session2 getSession() {
		return context;
	}

	/** @return the catalogs; the list is the project's own */
	public List<Catalog> getCatalogs() {
		return catalogs;
	}

	/** @return a new catalog, not yet added to the project */
	public Catalog newCatalog() {
		return new Catalog();
	}

	public Catalog createCatalog() {
		return newCatalog();
	}

	public void addCatalog(Catalog catalog) {
		if (!catalogs.contains(catalog)) {
			catalogs.add(catalog);
		}
	}

	/** Tells the session's listeners that {@code catalog} changed. */
	public void updateCatalog(Catalog catalog) {
		if (context != null && catalogs.contains(catalog)) {
			context.update();
		}
	}

	/** @return the catalog named {@code name}, or null */
	public Catalog findCatalog(String name) {
		for (Catalog catalog : catalogs) {
			if (name != null && name.equals(catalog.getName())) {
				return catalog;
			}
		}
		return null;
	}

	/** @return the divisions; the list is the project's own */
	public List<Division> getDivisions() {
		return divisions;
	}

	public List<Division> getProjects() {
		return divisions;
	}

	/** @return the division being worked on, or null */
	public Division getDivision() {
		return division;
	}

	public void setDivision(Division division) {
		this.division = division;
	}

	/** Adds the division to the project's divisions unless it is there. */
	public void saveDivision(Division division) {
		if (division != null && !divisions.contains(division)) {
			divisions.add(division);
		}
	}

	/** @return the date of the project (its creation time unless changed) */
	public Calendar getCalendar() {
		return calendar;
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	/** @return the contestants; the list is the project's own */
	public List<Contestant> getContestants() {
		return contestants;
	}

	public void registerContestant(Contestant contestant) {
		if (!contestants.contains(contestant)) {
			contestants.add(contestant);
		}
	}
}
