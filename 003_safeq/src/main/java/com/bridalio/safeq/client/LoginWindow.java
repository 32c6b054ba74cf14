/*
 * Builds a Swing credential prompt and reports the user's answer through the shared static
 * backendProducer. That producer must be set before Print, Cancel or the close box is used. showUI
 * lays out the full user-and-password form, showLoginUI reduces it to the user field, and
 * showCardUI also routes that field's text into the card slot. The usePassword and useCard flags
 * set by these calls steer validation and the outgoing JobInfo. Print sends a SUCCESS JobInfo,
 * Cancel or closing the window sends CANCEL, and both then dispose the frame.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NonNls;

public class LoginWindow extends JFrame
{

    /**
     * Set to null after a successful print, which turns doBntPrint into a no-op on any later
     * trigger.
     */
    private JTextField userTextField;
    private JPasswordField passwordField;
    private JLabel passwordLabel;
    /**
     * Cleared by showLoginUI. When false, only the user field has to be filled in.
     */
    private boolean usePassword = true;
    /**
     * Set by showCardUI. When true, the user field's text is sent as the card rather than the
     * login.
     */
    private boolean useCard = false;

    @NonNls
	private static final String DEFAULT_FONT = "arial";
    @NonNls
	private static final String BACKGROUND_IMAGE = "/bkg.png";
    
    @NonNls
	static final ResourceBundle messages = ResourceBundle.getBundle("messages", Locale.getDefault());	
    
	/**
	 * Shared by every instance and null until it is assigned. doBtnCancel and doBntPrint call it
	 * without checking.
	 */
	public static BackendProducer backendProducer = null;

    /**
     * Constructs a JFrame.
     */
    public LoginWindow()
    {
        // The frame starts hidden. showUI builds the content, and toggleVisible shows it.
        setVisible(false);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // showUI later calls setLocationRelativeTo(null), which replaces this placement by
        // centering the frame.
        setLocationByPlatform(true);
    }

    private void toggleVisible()
    {
        // This flips visibility rather than setting it, so the frame is shown only if it was
        // hidden.
        setVisible(!isVisible());
        if (isVisible())
        {
            toFront();
            requestFocus();
            setAlwaysOnTop(true);
            try
            { // Trick to bring the window to the foreground: click on its title bar.
                // Synthesizes a left click 100 px right of and 5 px below the frame's top-left
                // corner, inside the title bar, then returns the pointer to its old spot.
                Point oldMouseLocation = MouseInfo.getPointerInfo().getLocation();

                Robot robot = null;
                robot = new Robot();

                robot.mouseMove(getX() + 100, getY() + 5);
                robot.mousePress(InputEvent.BUTTON1_MASK);
                robot.mouseRelease(InputEvent.BUTTON1_MASK);
                robot.mouseMove((int)oldMouseLocation.getX(), (int)oldMouseLocation.getY());
            }
            catch (Exception ex)
            {
                // Robot creation or the pointer lookup can fail, for example in a headless
                // environment. The frame stays shown anyway.
                ex.printStackTrace();
            }
            finally
            {
                // This runs on success and on failure, so the frame ends up no longer
                // always-on-top even though showUI turned that on.
                setAlwaysOnTop(false);
            }
        }
    }

    private Font getCurrentFont()
    {
        return new Font(DEFAULT_FONT, Font.PLAIN, 15);
    }
    
    private Font getCurrentFontBig()
    {
        return new Font(DEFAULT_FONT, Font.PLAIN, 20);
    }
    
    public void showUI(String info, boolean invalidCredentials) throws IOException
    {
        // Delegates with an empty pre-filled user name.
        showUI(info, invalidCredentials, "");
    }

    /**
     * Rebuilds the whole form on this frame and shows it. The look-and-feel decoration hint set
     * first applies only to JFrames created after the call.
     */
    public void showUI(String info, boolean invalidCredentials, String userName) throws IOException 
    {
        // use Look&Feel provided window decorations
        JFrame.setDefaultLookAndFeelDecorated(true);

        setTitle(messages.getString("client.window.title"));

        // With a null layout, every component is placed at absolute coordinates through addComp.
        setLayout(null);
        setEnabled(true);
        setAlwaysOnTop(true);

        // dialog size
        setPreferredSize(new Dimension(505, 455));
        setSize(new Dimension(505, 455));
        setResizable(false);

        // center on the screen
        setLocationRelativeTo(null);

        setBackground(Color.WHITE);

        // Lets showUI run again on the same frame without stacking a second form over the first.
        getContentPane().removeAll(); // make sure there is no old content

        // Closing the window counts as Cancel and sends a CANCEL message.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                doBtnCancel();
            }
        });

        // Add background here
        Image img = Toolkit.getDefaultToolkit().getImage(LoginWindow.class.getResource(BACKGROUND_IMAGE));
        ImagePanel ip = new ImagePanel(img);
        // Fixed size. The image is drawn unscaled from the top-left corner, so any part beyond 500
        // by 438 px is cut off.
        ip.setSize(500, 438); // background panel size

        // Vertical position of the next text line. With invalid credentials, the red notice takes
        // y=70 and the info text moves to y=100; otherwise the info text sits at y=70.
        int yPos = 70;
        if (invalidCredentials)
        {
            JLabel lbl = new JLabel(messages.getString("invalid.credentials"));
            lbl.setFont(getCurrentFontBig());
            lbl.setOpaque(false);
            lbl.setForeground(Color.RED);
            addComp(getContentPane(), lbl, 25, yPos);
            yPos += 30;
        }

        JLabel infoLabel = new JLabel(info);
        infoLabel.setFont(getCurrentFontBig());
        infoLabel.setOpaque(false);
        addComp(getContentPane(), infoLabel, 25, yPos);

        addUserPassDialogue(userName);

        // Added last, so it has the highest z-order index and paints beneath every component added
        // before it.
        getContentPane().add(ip);
        pack(); // calculate the preferred size for the dialog

        toggleVisible(); // make it visible and
            // bring to front


        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Deferred so that focus is requested only after the frame has been made visible.
                userTextField.grabFocus();
            }
        });
    }
    
    public void showLoginUI(String info, boolean invalidCredentials) throws IOException
    {
        // The full form is built and shown first, and the password row is hidden afterwards on the
        // already visible frame.
        showUI(info, invalidCredentials);
        passwordField.setVisible(false);
        passwordLabel.setVisible(false);
        usePassword = false;
    }

    public void showCardUI(String info, boolean invalidCredentials) throws IOException
    {
        showLoginUI(info, invalidCredentials);
        // showLoginUI has already cleared usePassword, so only the single field is checked before
        // sending.
        useCard = true; // the single field holds the card
    }

    private void addUserPassDialogue(String userName)
    {
        // A null name is treated as empty, so setText always receives a string.
        if (userName == null)
        {
            userName = "";
        }

        final JPanel panel = new JPanel(null);
        panel.setSize(400, 300);
        panel.setOpaque(false);
        JLabel userLabel = new JLabel(messages.getString("user.name"));
        userLabel.setFont(getCurrentFont());
        userLabel.setOpaque(false);
        addComp(panel, userLabel, 0, 0 );

        passwordLabel = new JLabel(messages.getString("password"));
        passwordLabel.setFont(getCurrentFont());
        passwordLabel.setOpaque(false);
        addComp(panel, passwordLabel, 0, 30 );

        // text fields start right after the wider of the two labels
        int labelLength = Math.max(userLabel.getWidth(), passwordLabel.getWidth()) + 10;
        // The column count shrinks as the labels widen. For labels 70 px and 64 px wide,
        // labelLength is 80 and the fields get 20 - 80/20 = 16 columns.
        int textFieldLength = 20 - (labelLength/20);

        userTextField = new JTextField(textFieldLength);
        // addComp resets the bounds to the preferred size, which follows the column count.
        userTextField.setSize(120, 20);
        userTextField.setText(userName);
        // Both text fields start at labelLength, just right of the wider label, and the two rows
        // are 30 px apart.
        addComp(panel, userTextField, labelLength, 0);

        passwordField = new JPasswordField(textFieldLength);
        passwordField.setSize(120, 20);
        addComp(panel, passwordField,labelLength, 30 );

        JButton btnCancel = new JButton(messages.getString("cancel"));
        JButton btnPrint = new JButton(messages.getString("print"));

        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doBtnCancel();
            }
        });

        btnPrint.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doBntPrint();
            }
        });
        
        // Enter in either field acts like the Print button.
        userTextField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    doBntPrint();
                }
            }
        });

        passwordField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e) {
            	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            		doBntPrint();
            	}
            }
        });
        
        JPanel buttonPanel = new JPanel();
		GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
		buttonPanelLayout.setHorizontalGroup(
		buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER).addComponent(btnCancel).addComponent(btnPrint));
		
		buttonPanel.setOpaque(false);
		// The buttons sit 90 px below the user row inside the form panel, and that panel is placed
		// at (80, 160) in the frame.
		this.addComp(panel, buttonPanel, 130, 90);
		this.addComp(getContentPane(), panel, 80, 160);
		
		SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
            	userTextField.grabFocus();
            }
        });
    }
    
    /**
     * Sends a bare CANCEL JobInfo with no credentials, then disposes the frame.
     */
    protected void doBtnCancel() {
		JobInfo jobInfo = new JobInfo();
		jobInfo.setMessageType(SQMessageType.CANCEL);
		backendProducer.sendPrintJob(jobInfo);
		this.dispose();
	}
	
	protected void doBntPrint() {
		// This reference is null after a successful print, so a second Enter press or click sends
		// nothing.
		if (userTextField != null) {
    		final String user = userTextField.getText();
    		final String pass = new String(passwordField.getPassword());
    		// The full form needs both fields. A user with an empty password, for example, gets a
    		// warning, focus returns to the user field, and nothing is sent.
    		if (this.usePassword) {
	    		if ("".equals(user) || "".equals(pass)) {
	    			JOptionPane.showMessageDialog(this, messages.getString("enter.username.and.password"), messages.getString("warning"), JOptionPane.WARNING_MESSAGE);
	    			userTextField.requestFocus();
	    			return ;
	    		}
            } else {
            	// Single-field modes require only the user field.
            	if ("".equals(user)) {
            		JOptionPane.showMessageDialog(this, messages.getString("enter.username"), messages.getString("warning"), JOptionPane.WARNING_MESSAGE);
	    			userTextField.requestFocus();
	    			return ;
            	}
            }
    		JobInfo jobInfo = new JobInfo();
			// In card mode the entered text travels as the card; in other modes it travels as the
			// login.
			if (useCard) {
				jobInfo.setCard(user);
			} else {
			jobInfo.setLogin(user);
			}
			// The password field's text is sent in every mode, including the ones where that field
			// is hidden.
			jobInfo.setPassword(pass);
			jobInfo.setMessageType(SQMessageType.SUCCESS);
    		backendProducer.sendPrintJob(jobInfo);
    		// Removing the field and clearing the reference before disposal is what stops repeated
    		// sends.
    		getContentPane().remove(userTextField);
    		userTextField = null;
    		this.dispose();
    	}
	
	}

    void addComp(Container where, Component comp, int x, int y)
    {
        // Each position is offset by the frame's insets, and each component is sized to its
        // preferred size, so callers pass only x and y.
        Insets insets = getInsets();
        Dimension size = comp.getPreferredSize();
        comp.setBounds(x + insets.left, y + insets.top, size.width, size.height);
        where.add(comp);
    }

    /**
     * Panel containing image
     */
    private final class ImagePanel extends JPanel
    {
        private final Image bi;

        public ImagePanel(Image image)
        {
            // ImageIcon waits for the image to load, so its width and height are available here
            // instead of -1 for an image still loading.
            bi = new ImageIcon(image).getImage();
        }

        @Override
        public Dimension getPreferredSize()
        {
            return new Dimension(bi.getWidth(null), bi.getHeight(null));
        }

        @Override
        public void paintComponent(Graphics g)
        {
            g.drawImage(bi, 0, 0, this);
        }
    }
}
