package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A frame with a primary, a secondary and a tertiary action, each run from a button of its own
 * (FramePrimaryAction, FrameSecondaryAction, FrameTertiaryAction); its content goes in the centre.
 */
public class ComponentFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/** The child window opened from this frame, or null (cleared when it closes). */
	Window childWindow;

	private final Runnable primary;
	private final Runnable secondary;
	private final Runnable tertiary;

	public ComponentFrame(String title, Runnable primary, Runnable secondary, Runnable tertiary) {
		super(title);
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton button = new JButton(Translator.translate("primary"));
		button.addActionListener(new FramePrimaryAction(this, this, "", button));
		buttons.add(button);
		button = new JButton(Translator.translate("secondary"));
		button.addActionListener(new FrameSecondaryAction(this, this, "", button));
		buttons.add(button);
		button = new JButton(Translator.translate("tertiary"));
		button.addActionListener(new FrameTertiaryAction(this, this, "", button));
		buttons.add(button);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void runPrimaryAction() {
		primary.run();
	}

	public void runSecondaryAction() {
		secondary.run();
	}

	public void runTertiaryAction() {
		tertiary.run();
	}
}
