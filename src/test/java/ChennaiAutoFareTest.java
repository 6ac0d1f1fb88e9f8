/*
 * Each test starts ChennaiAutoFare on the headless device and drives it by calling commandAction
 * with the MIDlet's own Command objects against whatever screen the device shows. It then checks
 * titles, field contents and which screen is current. current() first waits for the event thread,
 * so each check sees the screens set by earlier commands. fare() only works once the menu's OK has
 * opened the calculator screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs ChennaiAutoFare on MicroEmulator's headless device and presses its commands on the current
 * screen, as the device does.
 */
public class ChennaiAutoFareTest {
	/**
	 * Replaced before each test by the MIDlet the fresh device started.
	 */
	private ChennaiAutoFare midlet;

	@Before
	public void startPhone() {
		// The ad flags are static and stay set for the rest of the JVM; a fresh phone has them clear.
		VservManager.startMainApp = false;
		ChennaiAutoFare.isStartInstanceRunning = false;
		// Loading through the system class loader gives the device the same ChennaiAutoFare class
		// whose static flag was just cleared.
		Headless.main(new String[] { "--appclassloader", "system", "ChennaiAutoFare" });
		midlet = (ChennaiAutoFare) MIDletBridge.getCurrentMIDlet();
	}

	private Displayable current() throws InterruptedException {
		// setCurrent takes effect on the device's event thread: wait for the events queued before.
		CountDownLatch shown = new CountDownLatch(1);
		// callSerially runs after the events already queued, so the count-down marks them all
		// handled.
		Display.getDisplay(midlet).callSerially(shown::countDown);
		// The five-second bound turns a stuck event thread into a failure rather than a hung run.
		assertTrue(shown.await(5, TimeUnit.SECONDS));
		return Display.getDisplay(midlet).getCurrent();
	}

	private void press(Command command) throws InterruptedException {
		// The screen on show is passed as the source, as the device does on a key press.
		midlet.commandAction(command, current());
	}

	private double fare(String distance, String wait) throws InterruptedException {
		midlet.getTextField4().setString(distance);
		midlet.getTextField5().setString(wait);
		press(midlet.getOkCommand2());
		// This parse throws on an empty amount, so the blank-distance test reads the field as text
		// instead.
		return Double.parseDouble(midlet.getTextField6().getString());
	}

	@Test
	public void startShowsMenuWithCalculateFareSelected() throws Exception {
		assertEquals("AutoFare", current().getTitle());
		assertEquals("Calculate Fare", midlet.getChoiceGroup().getString(midlet.getChoiceGroup().getSelectedIndex()));
	}

	@Test
	public void okOpensCalculatorAndBackReturns() throws Exception {
		press(midlet.getOkCommand());
		assertEquals("Auto Fare", current().getTitle());
		press(midlet.getBackCommand1());
		assertSame(midlet.getForm(), current());
	}

	@Test
	public void dayFareChargesPerKmOnlyAboveOneKm() throws Exception {
		press(midlet.getOkCommand());
		// One km with no wait gives 14, the first rate on the rate screen, so no per-km charge is
		// added at one km.
		assertEquals(26.8, fare("3", "10"), 1e-9);
		assertEquals(14, fare("1", "0"), 1e-9);
	}

	@Test
	public void nightFareAddsQuarterToWholeFare() throws Exception {
		press(midlet.getOkCommand());
		// Index 1 of the fare-type choice is the night rate.
		midlet.getChoiceGroup1().setSelectedIndex(1, true);
		// 33.5 is the day fare of 26.8 times 1.25.
		assertEquals(33.5, fare("3", "10"), 1e-9);
	}

	@Test
	public void blankDistanceClearsAmountAndShowsAlert() throws Exception {
		press(midlet.getOkCommand());
		// A filled amount first, so the empty result proves it was cleared rather than never set.
		fare("3", "10");
		midlet.getTextField4().setString("");
		press(midlet.getOkCommand2());
		assertEquals("", midlet.getTextField6().getString());
		assertTrue(current() instanceof Alert);
	}

	@Test
	public void clearEmptiesDistanceAndWaitOnly() throws Exception {
		press(midlet.getOkCommand());
		midlet.getChoiceGroup1().setSelectedIndex(1, true);
		fare("3", "10");
		press(midlet.getClear1());
		assertEquals("", midlet.getTextField4().getString());
		assertEquals("", midlet.getTextField5().getString());
		// The last amount and the night selection survive Clear.
		assertEquals(33.5, Double.parseDouble(midlet.getTextField6().getString()), 1e-9);
		assertEquals(1, midlet.getChoiceGroup1().getSelectedIndex());
	}

	@Test
	public void viewRateShowsFourRatesAndBackReturns() throws Exception {
		// Index 1 of the menu choice picks the rate screen.
		midlet.getChoiceGroup().setSelectedIndex(1, true);
		press(midlet.getOkCommand());
		assertEquals("Current Rate", current().getTitle());
		String[] rates = { "Rs. 14", "Rs. 6", "Rs. 0.40", "25" };
		for (int i = 0; i < rates.length; i++) {
			assertEquals(rates[i], ((StringItem) midlet.getRate().get(i)).getText());
		}
		press(midlet.getBackCommand3());
		assertSame(midlet.getForm(), current());
	}

	@Test
	public void aboutOpensAndBackReturns() throws Exception {
		press(midlet.getAbout());
		assertEquals("About", current().getTitle());
		press(midlet.getBackCommand2());
		assertSame(midlet.getForm(), current());
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		press(midlet.getExitCommand());
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// A destroyed MIDlet no longer has a context on the bridge.
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void startAfterPauseResumesOnCurrentScreen() throws Exception {
		press(midlet.getOkCommand());
		// Pausing and starting again reruns startApp, which must not return to the menu.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertSame(midlet.getCalculateFare(), current());
	}
}
