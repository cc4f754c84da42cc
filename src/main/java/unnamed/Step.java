package unnamed;

public interface Step {

	Document3 getDocument();

	Plan getPlan();

	default SceneObject getSceneObject() {
		return getDocument() instanceof SceneObject object ? object : null;
	}
}
