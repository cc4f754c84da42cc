package unnamed;

/**
 * A step of a project (a member of a division): the element it is bound to and the plan it
 * belongs to.
 */
public interface Step {

	/** @return the project element the step is bound to, or null */
	Document3 getDocument();

	/** @return the plan the step belongs to, or null */
	Plan getPlan();

	/** @return the element the step is bound to when it is a scene object (one with items), else null */
	default SceneObject getSceneObject() {
		return getDocument() instanceof SceneObject object ? object : null;
	}
}
