/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

/** Several lines of text. */
public class LabelArea extends Component {
    private final List lines = new ArrayList();

    public LabelArea(String text) {
        lines.add(Text.literal(text));
    }

    public LabelArea(String[] texts) {
        for (int i = 0; i < texts.length; i++) {
            lines.add(Text.literal(texts[i]));
        }
    }

    public LabelArea(Text text) {
        lines.add(text);
    }

    public LabelArea(Text[] texts) {
        for (int i = 0; i < texts.length; i++) {
            lines.add(texts[i]);
        }
    }

    public synchronized void addText(Text text) {
        lines.add(text);
    }

    public synchronized void setText(String text, int index) {
        lines.set(index, Text.literal(text));
    }

    public synchronized void setText(Text text, int index) {
        lines.set(index, text);
    }

    public synchronized void removeText(int index) {
        lines.remove(index);
    }

    public synchronized Text[] getTextList() {
        return (Text[]) lines.toArray(new Text[lines.size()]);
    }

    /** Host side: the lines resolved, joined by newlines. */
    public synchronized String getDisplayedText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            Text t = (Text) lines.get(i);
            String s = t == null ? null : t.getText();
            sb.append(s == null ? "" : s);
        }
        return sb.toString();
    }
}
