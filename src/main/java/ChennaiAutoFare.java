import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Auto-rickshaw fare MIDlet. A menu form leads to the fare calculator, the rate list and an About
 * screen. Start and exit are routed through VservManager with an ad configuration.
 */
public class ChennaiAutoFare extends MIDlet implements CommandListener {
	private boolean midletPaused;
	double minimumfare;
	double perkm;
	double waiting;
	double night;
	double fare;
	double distance;
	double wait;


    private Form form;
    private ChoiceGroup choiceGroup;
    private Form About1;
    private StringItem stringItem;
    private Alert alert;
    private Form CalculateFare;
    private TextField textField4;
    private TextField textField5;
    private TextField textField6;
    private ChoiceGroup choiceGroup1;
    private Form Rate;
    private StringItem stringItem4;
    private StringItem stringItem3;
    private StringItem stringItem2;
    private StringItem stringItem1;
    private Command exitCommand;

	private Command About;

	private Command okCommand;

	private Command okCommand1;
	private Command backCommand1;

	private Command backCommand;
	private Command okCommand2;
	private Command backCommand2;
	private Command clear;
	private Command backCommand3;
	private Command Clear1;
	/**
	 * Rebuilt from scratch in both startApp and exitMIDlet before being passed to VservManager.
	 */
	static Hashtable configHashTable;
	static boolean isStartInstanceRunning;


    /**
     * The ChennaiAutoFare constructor.
     */
    public ChennaiAutoFare() {
        constructorMainApp();
    }

    /**
     * Initilizes the application.
     * It is called only once when the MIDlet is started. The method is called before the <code>startMIDlet</code> method.
     */
    private void initialize() {
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {
        switchDisplayable(null, getForm());
    }

    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }

    /**
     * Switches the display to the given displayable, showing the alert first if one is given.
     * The <code>display</code> instance is obtain from the <code>getDisplay</code> method.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        // With an alert, the alert is shown first and nextDisplayable becomes current once it is
        // dismissed.
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that ws invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // Commands are matched by identity against the cached instances, first by screen and then
        // by command. Each screen has its own Back command object.
        if (displayable == About1) {
            if (command == backCommand2) {
                switchDisplayable(null, getForm());
            }
        } else if (displayable == CalculateFare) {
           // Only distance and waiting time are cleared. The last amount in textField6 and the
           // Day/Night choice stay as they were.
           if(command==Clear1){
                textField4.setString("");
                textField5.setString("");
            }
			else if (command == backCommand1) {
                switchDisplayable(null, getForm());
            } else if (command == okCommand2) {
			// The fields accept any text: a blank or non-numeric entry clears the amount and shows
			// an alert, then the calculator again.
			try {
			distance=Double.parseDouble(textField4.getString());
			wait=Double.parseDouble(textField5.getString());
			} catch (NumberFormatException e) {
				textField6.setString("");
				switchDisplayable(new Alert("Error", "Enter distance and waiting time as numbers", null, null), CalculateFare);
				return;
			}
			// The 14 minimum covers the first km, each km beyond it is charged at 6, and waiting
			// adds 0.4 for every 5 units. For example, distance 3 and wait 10 give 14 + 12 + 0.8 =
			// 26.8, distance 1 gives 14, and distance 1.5 gives 17. These rates come from the
			// fields set in constructorMainApp, which match the strings on the Rate form, so
			// change both together.
			if(distance>1)//more than 1 km
			  fare=minimumfare+((distance-1)*perkm)+(wait/5)*waiting;
			else//up to 1 km
			{ fare=minimumfare+(wait/5)*waiting;
			}
			// Index 1 is "Night", the second choice appended in getChoiceGroup1. The 25% surcharge
			// applies to the whole fare, waiting included, so 26.8 becomes 33.5.
			if(choiceGroup1.getSelectedIndex()==1)
			{
				// night surcharge of 25%
				fare=fare+fare*0.25;
			}
			 textField6.setString(String.valueOf(fare));
            }
        } else if (displayable == Rate) {
            
		if (command == backCommand3) {
                switchDisplayable(null, getForm());
            } 
        } else if (displayable == form) {
            if (command == About) {
                switchDisplayable(null, getAbout1());
            } else if (command == exitCommand) {
                exitMIDlet();
            } else if (command == okCommand) {
                
		switch(choiceGroup.getSelectedIndex()){
                    case 0:
                        switchDisplayable(null, getCalculateFare());
						break;
					case 1: 
						 switchDisplayable(null, getRate());
                        break;
                    default:
                        switchDisplayable(null, getAlert());
                        break;
                }
            }
        }
    }

    /**
     * Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            // Each getter builds its component once and caches it. commandAction depends on these
            // cached instances for its identity checks.
            form = new Form("AutoFare", new Item[] { getChoiceGroup() });
            form.addCommand(getExitCommand());
            form.addCommand(getAbout());
            form.addCommand(getOkCommand());
            form.setCommandListener(this);

        }
        return form;
    }

    /**
     * Returns an initiliazed instance of choiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup() {
        if (choiceGroup == null) {
            choiceGroup = new ChoiceGroup("Select One", Choice.EXCLUSIVE);
            choiceGroup.append("Calculate Fare", null);
            choiceGroup.append("View Rate", null);
            // Clearing both flags in an EXCLUSIVE group still leaves one element selected, because
            // the implementation then selects the first one. "Calculate Fare" is therefore the
            // default.
            choiceGroup.setSelectedFlags(new boolean[] { false, false });
        }
        return choiceGroup;
    }

    /**
     * Returns an initiliazed instance of About1 component.
     * @return the initialized component instance
     */
    public Form getAbout1() {
        if (About1 == null) {
            About1 = new Form("About", new Item[] { getStringItem() });
            About1.addCommand(getBackCommand2());
            About1.setCommandListener(this);
        }
        return About1;
    }

    /**
     * Returns an initiliazed instance of CalculateFare component.
     * @return the initialized component instance
     */
    public Form getCalculateFare() {
        if (CalculateFare == null) {
            // Item order on screen is distance, waiting time, the day/night choice, then the
            // read-only result.
            CalculateFare = new Form("Auto Fare", new Item[] { getTextField4(), getTextField5(), getChoiceGroup1(), getTextField6() });
            CalculateFare.addCommand(getBackCommand1());
            CalculateFare.addCommand(getOkCommand2());
            CalculateFare.addCommand(getClear1());
            CalculateFare.setCommandListener(this);
        }
        return CalculateFare;
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of About component.
     * @return the initialized component instance
     */
    public Command getAbout() {
        if (About == null) {
            About = new Command("About", Command.ITEM, 0);
        }
        return About;
    }

    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }

    /**
     * Returns an initiliazed instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        if (alert == null) {
            // The message holds the selected index as read when the alert is first built. Later
            // calls return the same alert with that text.
            alert = new Alert("alert", String.valueOf(choiceGroup.getSelectedIndex()), null, null);
            // FOREVER keeps the alert on screen until the user dismisses it.
            alert.setTimeout(Alert.FOREVER);
        }
        return alert;
    }

    /**
     * Returns an initiliazed instance of okCommand1 component.
     * @return the initialized component instance
     */
    public Command getOkCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Ok", Command.OK, 0);
        }
        return okCommand1;
    }

    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        return backCommand;
    }

    /**
     * Returns an initiliazed instance of textField4 component.
     * @return the initialized component instance
     */
    public TextField getTextField4() {
        if (textField4 == null) {
            textField4 = new TextField("Distance", null, 32, TextField.ANY);
        }
        return textField4;
    }

    /**
     * Returns an initiliazed instance of textField5 component.
     * @return the initialized component instance
     */
    public TextField getTextField5() {
        if (textField5 == null) {
            textField5 = new TextField("Waiting time", null, 32, TextField.ANY);
        }
        return textField5;
    }

    /**
     * Returns an initiliazed instance of textField6 component.
     * @return the initialized component instance
     */
    public TextField getTextField6() {
        if (textField6 == null) {
            textField6 = new TextField("Amount to pay", null, 32, TextField.UNEDITABLE);
        }
        return textField6;
    }

    /**
     * Returns an initiliazed instance of backCommand1 component.
     * @return the initialized component instance
     */
    public Command getBackCommand1() {
        if (backCommand1 == null) {
            backCommand1 = new Command("Back", Command.BACK, 0);
        }
        return backCommand1;
    }

    /**
     * Returns an initiliazed instance of okCommand2 component.
     * @return the initialized component instance
     */
    public Command getOkCommand2() {
        if (okCommand2 == null) {
            okCommand2 = new Command("Ok", Command.OK, 0);
        }
        return okCommand2;
    }

    /**
     * Returns an initiliazed instance of stringItem component.
     * @return the initialized component instance
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("AutoFares", "Application Name: ChennaiAutoFare \nDeveloper: Ravi Prakash\nVersion : 1.0\nIn India, there are many modes of transport such as, Buses, Trains, Flights, Boats, etc. But it is the Auto rickshaws that the common man prefers to travel in case of urgency. This situation is well used by the drivers to extract money from us, the people. They charge very high for a little distance. Though there are regulations for autofares in many cities, still we could find auto rickshaws without any fare meter in cities like Chennai. This application gives you an auto meter, so that you can pay the correct fare without being fooled by the drivers, who target your wallets. Configure the application with the rates in your city and then use it to calculate the fare when you travel. The rates are based on the guidelines of the Chennai City Traffic Police with effect from 2007.");
        }
        return stringItem;
    }

    /**
     * Returns an initiliazed instance of backCommand2 component.
     * @return the initialized component instance
     */
    public Command getBackCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command.BACK, 0);
        }
        return backCommand2;
    }

    /**
     * Returns an initiliazed instance of Rate component.
     * @return the initialized component instance
     */
    public Form getRate() {
        if (Rate == null) {
            Rate = new Form("Current Rate", new Item[] { getStringItem1(), getStringItem2(), getStringItem3(),getStringItem4() });
			     Rate.addCommand(getBackCommand3());
            Rate.setCommandListener(this);
        }
        return Rate;
    }

    /**
     * Returns an initiliazed instance of clear component.
     * @return the initialized component instance
     */
    public Command getClear() {
        if (clear == null) {
            clear = new Command("Clear", Command.ITEM, 0);
        }
        return clear;
    }

    /**
     * Returns an initiliazed instance of choiceGroup1 component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup1() {
        if (choiceGroup1 == null) {
            choiceGroup1 = new ChoiceGroup("Select time", Choice.EXCLUSIVE);
            choiceGroup1.append("Day", null);
            choiceGroup1.append("Night", null);
            // As with the menu, "Day" ends up selected by default, so the night surcharge applies
            // only after "Night" is picked.
            choiceGroup1.setSelectedFlags(new boolean[] { false, false });
        }
        return choiceGroup1;
    }

    /**
     * Returns an initiliazed instance of stringItem1 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("Minimum Rate :", "Rs. 14");
        }
        return stringItem1;
    }

    /**
     * Returns an initiliazed instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("Rate per Km :", "Rs. 6");
        }
        return stringItem2;
    }

    /**
     * Returns an initiliazed instance of stringItem3 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem3() {
        if (stringItem3 == null) {
            stringItem3 = new StringItem("Waiting Charges :", "Rs. 0.40");
        }
        return stringItem3;
    }

	public StringItem getStringItem4() {
		if (stringItem4 == null) {
			// The value is a percentage, which the fare calculation applies as 0.25.
			stringItem4 = new StringItem("Night rate : %", "25");
		}
		return stringItem4;
	}

	/**
	 * Returns an initialized instance of backCommand3 component.
	 *
	 * @return the initialized component instance
	 */
	public Command getBackCommand3() {
		if (backCommand3 == null) {
			backCommand3 = new Command("Back", Command.BACK, 0);
		}
		return backCommand3;
	}
	/**
	 * Returns an initialized instance of Clear1 component.
	 *
	 * @return the initialized component instance
	 */
	public Command getClear1() {
		if (Clear1 == null) {
			Clear1 = new Command("Clear", Command.ITEM, 0);
		}
		return Clear1;
	}
	public Display getDisplay () {
        return Display.getDisplay(this);
    }

    public void exitMIDlet() {
        // Clears the current screen and runs destroyApp before the end ad is set up. The end
        // configuration differs from the start one only in staticAdTemplate.
        switchDisplayable (null, null);
        destroyApp(true);
        // Each call replaces the shared static table rather than adding to the one built in
        // startApp.
        configHashTable = new Hashtable();
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("exitLabel", "Exit");
        configHashTable.put("adTitle", "Advt");
        configHashTable.put("showAt", "both");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("cancelLabel", "Cancel");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("showAds", "true");
        configHashTable.put("fetchDataMessage", "Fetching Data");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("skipLabel", "Skip Ad");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		VservManager vservManager= new VservManager(this, configHashTable);
		vservManager.showAtEnd();

    }


    /**
     * midletPaused tells a resume after pauseMainApp apart from a first start. It is cleared on
     * both paths.
     */
    public void startMainApp() {
        if (midletPaused) {
            resumeMIDlet ();
        } else {
            initialize ();
            startMIDlet ();
        }
        midletPaused = false;
    }


    public void pauseMainApp() {
         midletPaused = true;
    }

    /** 
     * Hook for releasing resources when the application is destroyed.
     */
    public void destroyMainApp(boolean unconditional) {}


    /** 
     * Called by the system to indicate that the application should begin to pause.
     */
    public void pauseApp() {
        // A pause before VservManager.startMainApp is set is ignored. midletPaused stays false, so
        // the next startMainApp runs initialize and startMIDlet rather than resumeMIDlet.
        if (!VservManager.startMainApp) {return;}
        pauseMainApp();
    }

    /** 
     * Called by the system to indicate to the application to destroy all resources and notify destroy has begun in Unconditional mode.
     */
    public void destroyApp(boolean unconditional) {
        destroyMainApp(unconditional);
    }


    /** 
     * Resets the pause flag and the fare settings to their defaults.
     */
    public void constructorMainApp() {
	    // These defaults match the rates shown on the Rate form: minimum 14, 6 per km, 0.4 waiting
	    // and a 25 percent night rate.
	    midletPaused = false;
			 minimumfare=14;
perkm=6;
waiting= 0.4;
night=25;
distance=0;
wait=0;
    }

    /** 
     * Called by the system to start an application.
     */
    protected void startApp() {
        // Until VservManager.startMainApp is true, startApp does not start the app itself. It
        // builds the start ad configuration and hands control to VservManager.showAtStart. Once
        // the flag is true, every startApp goes straight to startMainApp.
        if (VservManager.startMainApp) {
			startMainApp();
            return;
        }
        // This static flag is set just below and never cleared in this class, so further startApp
        // calls before VservManager.startMainApp turns true return without doing anything.
        if (isStartInstanceRunning) {
            return;
        }
        isStartInstanceRunning = true;
        configHashTable = new Hashtable();
        configHashTable.put("exitLabel","Exit");
        configHashTable.put("staticAdTemplate","staticAd_start.txt");
        configHashTable.put("adTitle","Advt");
        configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
        configHashTable.put("showAt","both");
        configHashTable.put("cancelLabel","Cancel");
        configHashTable.put("viewMandatory","true");
        configHashTable.put("zoneId","YOUR_ZONE_ID");
        configHashTable.put("showAds","true");
        configHashTable.put("fetchDataMessage","Fetching Data");
        configHashTable.put("staticAdPosition","0");
        configHashTable.put("skipLabel","Skip Ad");
        configHashTable.put("staticAdOnlyOnFailure","false");
        configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
        VservManager vservManager= new VservManager(this, configHashTable);
		vservManager.showAtStart();
    }



}
