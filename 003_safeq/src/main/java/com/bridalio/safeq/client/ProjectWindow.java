/*
 * Shows a fixed-size frame with a background image and a single-selection list of projects, then
 * sends the user's choice, or a cancel, to the backend as a JobInfo. setCodes must run before
 * showUI: it parses a '#'-separated string of "code;name;description" entries into display rows
 * and a parallel list of codes, and showUI builds the selector from that data. Print looks up the
 * code at the selected row's index and sends it as GET_CODE, Cancel sends CANCEL, and both then
 * dispose the window. Both buttons go through the static backendProducer, which must be assigned
 * before either is pressed.
 */
package com.bridalio.safeq.client;

import com.bridalio.safeq.backend.JobInfo;
import com.bridalio.safeq.backend.SQMessageType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.NonNls;

public class ProjectWindow extends JFrame {

    /**
     * Rebuilt by addProjectSelector on every showUI call, so it always refers to the list
     * currently on screen.
     */
    private JList prjList;
    /**
     * Display rows of the form "name - description"; null until setCodes has run.
     */
    private Vector<String> prjListData;
    /**
     * Runs parallel to prjListData: index i holds the numeric code of row i.
     */
    private Vector<Integer> prjCodes;
    public TreeMap<String, Integer> projectMap;

    @NonNls
    private static final String BACKGROUND_IMAGE = "/bkg.png";

    @NonNls
    final static ResourceBundle messages = ResourceBundle.getBundle("messages", Locale.getDefault());

    /**
     * Shared by every ProjectWindow; SQClient.run assigns it before any window opens.
     */
    public static BackendProducer backendProducer;
	
    /**
     * The window stays hidden here; showUI does the real setup and makes it visible.
     */
    public ProjectWindow() {
    	setVisible(false);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
    }

    /**
     * Because this flips visibility, calling it on a window that is already showing hides it
     * instead.
     */
    private void toggleVisible() {
        setVisible(!isVisible());
        if (isVisible()) {
            toFront();
            requestFocus();
            setAlwaysOnTop(true);
            // Click into the title bar to give the window focus, then restore the mouse position
            try {
                Point oldMouseLocation = MouseInfo.getPointerInfo().getLocation();
                Robot robot = new Robot();
                // The synthetic click lands 100 px right of and 5 px below the frame's top-left
                // corner, which is the title-bar area for a decorated frame.
                robot.mouseMove(getX() + 100, getY() + 5);
                robot.mousePress(InputEvent.BUTTON1_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_MASK);
                robot.mouseMove((int) oldMouseLocation.getX(), (int) oldMouseLocation.getY());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs even when the Robot cannot be created or fails, so the window never stays
                // pinned above other windows.
                setAlwaysOnTop(false);
            }
        }
    }

    private void addProjectSelector() {
        // The null layout means every child is positioned by addComp at absolute coordinates and
        // sized to its preferred size.
        JPanel panel = new JPanel(null);
        panel.setSize(350, 300);
        panel.setOpaque(false);

        prjList = new JList();
        prjList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        prjList.setLayoutOrientation(JList.VERTICAL);
        prjList.setVisibleRowCount(10);
        prjList.setSize(350, 450);
        prjList.setBackground(Color.WHITE);

        // For Font Item in List Box
        final ListCellRenderer dlcr = new DefaultListCellRenderer();
        final Font ittemFont = new Font("arial", Font.PLAIN, 18);
        // Wraps the default renderer, so selection and focus colours stay standard and only the
        // font changes to 18 pt.
        prjList.setCellRenderer(new ListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) dlcr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                label.setFont(ittemFont);
                return label;
            }
        });

        if (prjListData != null) {
            prjList.setListData(prjListData);
            // If there is no data, JList ignores index 0, nothing is selected, and Print then does
            // nothing.
            prjList.setSelectedIndex(0);
        }
		
        JScrollPane listScrollPane = new JScrollPane(prjList);
        listScrollPane.setPreferredSize(new Dimension(350, 173));

        addComp(panel, listScrollPane, 0, 0);

        JButton btnCancel = new JButton("Cancel");
        JButton btnPrint = new JButton("Print");

        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doBtnCancel();
            }
        });
        btnPrint.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doBntPrint();
            }
        });

        addComp(panel, btnCancel, 160, 200);
        addComp(panel, btnPrint, 240, 200);

        // addComp offsets by this frame's insets at every level, including the placements inside
        // the nested panel.
        addComp(getContentPane(), panel, 80, 160);
    }

    public void showUI() throws IOException {
        JFrame.setDefaultLookAndFeelDecorated(true);
        setTitle(messages.getString("client.window.title"));
        setLayout(null);
        setEnabled(true);
        setAlwaysOnTop(true);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(505, 455));
        setSize(new Dimension(505, 455));
        setResizable(false);
        setLocationRelativeTo(null);
        setBackground(Color.WHITE);
        // Clears earlier components so that repeated showUI calls do not stack a second selector
        // and background.
        getContentPane().removeAll();
        Image img = Toolkit.getDefaultToolkit().getImage(
                LoginWindow.class.getResource(BACKGROUND_IMAGE));
        ImagePanel ip = new ImagePanel(img);
        ip.setSize(500, 438);
        // The selector panel is added before the image panel, which gives it a lower z-order
        // index, so it is painted above the background.
        addProjectSelector();
        getContentPane().add(ip);
        pack();
        toggleVisible();
    }

    /**
     * Paints its image at natural size from the top-left corner, with no scaling.
     */
    private final class ImagePanel extends JPanel {

        private final Image bi;

        public ImagePanel(Image image) {
            // ImageIcon waits for the image to finish loading, so getWidth and getHeight return
            // real sizes rather than -1 while loading.
            this.bi = new ImageIcon(image).getImage();
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(bi.getWidth(null), bi.getHeight(null));
        }

        @Override
        public void paintComponent(Graphics g) {
            g.drawImage(bi, 0, 0, this);
        }
    }

    /**
     * Sends a JobInfo carrying only the CANCEL type, with no code.
     */
    protected void doBtnCancel() {
    	JobInfo jobInfo = new JobInfo();
    	jobInfo.setMessageType(SQMessageType.CANCEL);
    	backendProducer.sendPrintJob(jobInfo);
        dispose();
    }

    protected void doBntPrint() {
        Object selected = prjList.getSelectedValue();
        // With no selection the window stays open and nothing is sent.
        if (selected == null) {
            return;
        }

        JobInfo jobInfo = new JobInfo();
        
        // Entries are built in setCodes as "name - description", and each row's code is kept in
        // prjCodes at the same index as the row.
        String code = prjCodes.get(prjList.getSelectedIndex()).toString();
        // The code travels as its decimal string, for example "12".
        jobInfo.setCode(code);
        jobInfo.setMessageType(SQMessageType.GET_CODE);
    	backendProducer.sendPrintJob(jobInfo);
        dispose();
    }

    /**
     * Example: "12;Alpha;Main#7;Beta;Side" gives rows "Alpha - Main" and "Beta - Side" with codes
     * [12, 7]. Entries with fewer than three fields are skipped, so empty input leaves both lists
     * empty.
     */
    public void setCodes(String info) {
        projectMap = new TreeMap();
        Vector<String> projects = new Vector<String>();
        Vector<Integer> codes = new Vector<Integer>();
        String[] entries = info.trim().split("#");
        System.out.println("Projects count: " + entries.length);
        // A single entry with no '#' yields one segment, which is parsed as well.
        if (entries.length > 0) {
            for (String entry : entries) {
                System.out.println("project: " + entry);
                // Entry format: code;name;description
                String[] fields = entry.split(";", 3);
                if (fields.length >= 3) {
                    projects.add(fields[1] + " - " + fields[2]);
                    // A non-numeric code throws NumberFormatException. In that case projectMap has
                    // already been replaced, but prjListData and prjCodes keep their old values. With
                    // a duplicate name projectMap keeps the last code; prjCodes keeps each row's code.
                    projectMap.put(fields[1], Integer.parseInt(fields[0].trim()));
                    codes.add(Integer.parseInt(fields[0].trim()));
                }
            }

        }
        // Both vectors are replaced together only after the loop succeeds, so rows and codes stay
        // aligned.
        prjListData = projects;
        prjCodes = codes;
    }

    /**
     * Expects where to use a null layout; otherwise its layout manager would override these
     * bounds.
     */
    void addComp(Container where, Component comp, int x, int y) {
        Insets insets = getInsets();
        Dimension size = comp.getPreferredSize();
        comp.setBounds(x + insets.left, y + insets.top,
                size.width, size.height);
        where.add(comp);
    }
}
