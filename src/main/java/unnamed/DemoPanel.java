/*
 * Builds a panel with two titled groups: a picker for the OpenCL devices reported by ClUtil, and
 * buttons that open PatchSettingsDialog editors for several RenderTarget values. The constructor
 * fetches the singletons and then calls buildDevicePicker before buildActions, because
 * buildDevicePicker fills the devices field that buildActions reads to decide whether to disable
 * the patch group. Choosing a device asks ClUtil to switch to it and then either resets the
 * current renderer or shows a warning. Every layout constraint and every untranslated piece of
 * text is taken from the strings table, which the static initializer fills when the class loads.
 */
package unnamed;

import com.jogamp.opencl.CLDevice;

import benchmark.ClUtil;

import render.RenderTarget;
import render.RenderSettings;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class DemoPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	ClUtil profile;
	RenderSettings registry;
	Application clRuntime;

	private transient List<CLDevice> devices;

	public DemoPanel() {
		// The three strings are the MigLayout layout, column and row constraints. The static
		// strings table is already filled here, since class initialization runs before any
		// constructor.
		setLayout(new MigLayout(strings[27], strings[7], strings[22]));

		registry = RenderSettings.getInstance();
		profile = ClUtil.getInstance();
		clRuntime = Application.getInstance();
		buildDevicePicker();
		buildActions();
	}

	private void buildDevicePicker() {
		// If the selected device is not in the list, this stays -1, and setSelectedIndex(-1)
		// leaves the combo with no selection.
		int deviceIndex = -1; // Device index to select
		// When OpenCL is not available, the list is empty, so the combo has no items and the whole
		// group is disabled further down.
		devices = profile.isAvailable() ? profile.getDevices() : new ArrayList<>();
		// Build list of devices
		Vector<String> deviceNames = new Vector<>();
		for(int i = 0;i < devices.size();++i) {
			deviceNames.add(devices.get(i).getName());
			// This compares by identity, not by equals, so only the same CLDevice object counts as
			// selected. If several entries match, the last one wins.
			if(devices.get(i) == profile.getSelectedDevice()) deviceIndex = i;
		}

		JPanel deviceGrid = new JPanel();
		deviceGrid.setBorder(new TitledBorder(null, strings[23], TitledBorder.LEADING, TitledBorder.TOP, null, null));
		deviceGrid.setLayout(new MigLayout("", strings[19], strings[26]));
		add(deviceGrid, strings[4]);

		// Translated label
		deviceGrid.add(new JLabel(Translator.translate(strings[0])+""), strings[1]);

		// Show JComboBox of devices
		JComboBox<String> deviceCombo = new JComboBox<String>(deviceNames);
		deviceGrid.add(deviceCombo, strings[11]);
		// The selection is set before the listener is attached, so filling the combo does not call
		// selectDevice.
		deviceCombo.setSelectedIndex(deviceIndex);

		deviceCombo.addActionListener((ActionEvent event) -> {
			if(!profile.isAvailable()) return;
			final int index = deviceCombo.getSelectedIndex();
			// getSelectedIndex returns -1 when nothing is selected; this check also covers a list
			// that has no entries.
			if(index < 0 || index >= devices.size()) {
				return;
			}
			final AppContext2 context = AppContext2.getInstance();
			// Switch to the chosen device and reset the renderer on success
			boolean success = profile.selectDevice(devices.get(index));
			// The renderer is reset only after selectDevice reports success, so a failed switch
			// leaves the current renderer untouched.
			if(success)
				context.getView().getRenderer().reset();
			else {
				// Warn when the device could not be set
				JFrame component = context.getFrame();
				JOptionPane.showMessageDialog(component, strings[18], strings[6], JOptionPane.WARNING_MESSAGE);
			}
		});

		if(devices.isEmpty()) {
			PanelUtil.setAllEnabled(deviceGrid, false);
		}
	}

	/**
	 * Build buttons for editing patches.
	 */
	private void buildActions() {
		// Every editor button opens its dialog relative to the window that contains this panel,
		// found when the button is clicked.
		JPanel patchGrid = new JPanel();
		patchGrid.setBorder(new TitledBorder(null, Translator.translate(strings[13]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(patchGrid, strings[14]);
		patchGrid.setLayout(new MigLayout("", strings[5], strings[22]));

		// =========================
		// Buttons for the demo patches
		patchGrid.add(new JLabel(Translator.translate(strings[2])+""), strings[9]);
		// The translated caption is joined to an untranslated suffix from the table. The
		// high-quality and virtual buttons share the suffix strings[20].
		JButton mainPatchButton = new JButton(Translator.translate(strings[24])+strings[3]);
		patchGrid.add(mainPatchButton, strings[15]);
		mainPatchButton.addActionListener(e -> {
			PatchSettingsDialog.showEditor(SwingUtilities.getWindowAncestor(DemoPanel.this), RenderTarget.DEMO_PATCH, true);
		});

		// High-quality variant
		JButton mainPatchButtonH = new JButton(Translator.translate(strings[12])+strings[20]);
		patchGrid.add(mainPatchButtonH, strings[28]);
		mainPatchButtonH.addActionListener(e -> {
			PatchSettingsDialog.showEditor(SwingUtilities.getWindowAncestor(DemoPanel.this), RenderTarget.DEMO_HQ_FLATTEN, true);
		});

		// One feature check gates the main, high-quality and virtual patch buttons together; the
		// augment controls ignore it.
		final boolean canEnableDemoPatches = Feature.DEMOL_EDIT.isEnabled();

		mainPatchButton.setEnabled(canEnableDemoPatches);
		mainPatchButtonH.setEnabled(canEnableDemoPatches);

		// =========================
		// Button for the virtual patch
		patchGrid.add(new JLabel(Translator.translate(strings[10])+""), strings[16]);
		JButton virtualPatchButton = new JButton(Translator.translate(strings[21])+strings[20]);
		virtualPatchButton.setEnabled(canEnableDemoPatches);
		patchGrid.add(virtualPatchButton, strings[30]);
		virtualPatchButton.addActionListener(e -> {
			PatchSettingsDialog.showEditor(SwingUtilities.getWindowAncestor(DemoPanel.this), RenderTarget.VIRTUAL, false);
		});

		// =========================
		// Button for the augment patch
		JLabel rayLabel = new JLabel(Translator.translate(strings[29])+""); 
		patchGrid.add(rayLabel, strings[25]);
		JButton rayPatchButton = new JButton(Translator.translate(strings[17])+strings[20]);
		patchGrid.add(rayPatchButton, strings[8]);
		rayPatchButton.addActionListener(e -> {
			PatchSettingsDialog.showEditor(SwingUtilities.getWindowAncestor(DemoPanel.this), RenderTarget.AUGMENT, false);
		});
		// The augment patch controls are always disabled
		boolean enable = false;
		rayLabel.setEnabled(enable);
		rayPatchButton.setEnabled(enable);

		// This relies on buildDevicePicker having already set devices; if buildActions ran first,
		// this would throw a NullPointerException. With no devices, every control in the group is
		// disabled, including buttons that the feature check enabled.
		if(devices.isEmpty()) {
			PanelUtil.setAllEnabled(patchGrid, false);
		}
	}

	/**
	 * Holds 31 entries; every strings[n] index in this class must be below 31.
	 */
	private final static String[] strings;

	static {
		String[] decStrings = new String[31];
		int decFields = 0;
		// Each block holds length-prefixed entries; the length of its first entry is stored separately
		String[] decBlocks = { "", "" };
		int[] decFirstLengths = { 36, 29 };
		int[] decKeys = { 26, 102 };
		int[] decMask = { 69, 105, 17, 81, 107, 107, 31 };

		java.util.Arrays.fill(decStrings, "");
		for(int decBlock = 0; decBlock < decBlocks.length; ++decBlock) {
			String decString = decBlocks[decBlock];
			int decStart = 0;
			int decLength = decFirstLengths[decBlock];
			// An empty block is skipped, because substring would fail on it.
			if(!decString.isEmpty()) while(true) {
				char[] decChars = decString.substring(decStart, decStart + decLength).toCharArray();
				int decIndex = 0;
				do {
					// The key for a character is the block key XOR a mask value chosen by position
					// modulo 7, so the character at position 7 reuses decMask[0]. The do-while
					// requires entries to have at least one character.
					decChars[decIndex] = (char)(decChars[decIndex] ^ (decKeys[decBlock] ^ decMask[decIndex % 7]));
					++decIndex;
				} while(decIndex < decChars.length);
				decStrings[decFields++] = new String(decChars).intern();

				int decNext = decStart + decLength;
				if(decNext >= decString.length()) {
					break;
				}
				// After the first entry, each entry's length is stored as a single char just
				// before the entry, and the entry itself starts one position later.
				decLength = decString.charAt(decNext);
				decStart = decNext + 1;
			}
		}

		strings = decStrings;
	}
}
