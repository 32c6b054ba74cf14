/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** A one-line text. */
public class Label extends Component {
    private Text text;

    public Label() {
    }

    public Label(String text) {
        this.text = Text.literal(text);
    }

    public Label(Text text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = Text.literal(text);
    }

    public void setText(Text text) {
        this.text = text;
    }

    /** Host side: the text set, or null. */
    public Text getLabelText() {
        return text;
    }

    /** Host side: the text resolved ("" when none). */
    public String getDisplayedText() {
        String s = text == null ? null : text.getText();
        return s == null ? "" : s;
    }
}
