/*
 * Lists every record that Logger2.getLogRecords returns for the given log name, each followed by a
 * dashed separator, and offers Back and Clear commands. Back only acts when a return screen was
 * given. Clear empties the log and replaces this form with a new LogForm for the same name and
 * return screen, so the empty log is read again.
 */
package unnamed;

import java.util.Vector;

@SuppressWarnings("PMD")
public class LogForm extends BaseForm implements ActionHandler2 {

    private ActionCommand backCommand,clearCommand;
    private ResultListener returnScreen;
    private String logName;


    public LogForm(String logname, ResultListener returnScreen) {
        super(Localizer.get("log.formAppender"));
        this.returnScreen = returnScreen;
        this.logName = logname;
        this.backCommand = new ActionCommand(Localizer.get("log.back"),
                2, 1);
        this.clearCommand =new ActionCommand(Localizer.get("log.clear"),
                3, 1);
        Vector records = Logger2.getLogRecords(logname, null);
        for (int i = 0; i < records.size(); i++) {
            appendLabelWithStyle((String) records.elementAt(i), Styles.LOG_TEXT);
            appendLabel("------------------");
        }
        addCommand(backCommand);
        addCommand(clearCommand);
        setListener(this);
    }

    public void onEvent(ActionCommand command, ResultListener source) {
        if (command == backCommand && returnScreen!=null) {
            MainMidlet.getDisplay().setCurrent( returnScreen);
        }else if(command==clearCommand){
            Logger2.clearLog();
            MainMidlet.getDisplay().setCurrent(new LogForm(logName, returnScreen));
        }
    }


}
