import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's VservManager, which cannot be had: it shows no ad and lets the app
 * run. The start ad hands control straight back to the MIDlet and the end ad ends it.
 */
public class VservManager {
	static boolean startMainApp;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable configHashTable) {
		this.midlet = midlet;
	}

	/**
	 * Sets startMainApp and calls the MIDlet's startApp again, which then starts the app.
	 */
	public void showAtStart() {
		startMainApp = true;
		((ChennaiAutoFare) midlet).startApp();
	}

	/**
	 * Ends the MIDlet.
	 */
	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
