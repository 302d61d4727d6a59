/*
 * Lays out a node's face as an icon stacked above its name in a vertical box, transparent so the
 * parent panel shows through. Its reported size comes from the icon alone. Width is the icon width
 * plus 5 below 50 pixels and the icon width otherwise; height is the icon height plus 20. A 32x32
 * icon therefore gives 37x52.
 */
package com.zalrotia.tools.visualflow.graph;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FacePanel extends JPanel {
	JLabel nameLabel;
    JLabel iconLabel;
    JPanel iconPanel;
    JPanel labelPanel;
    String displayName;
    ImageIcon imageIcon;
    Font MacroFont = new Font(Font.DIALOG, Font.PLAIN, 12);

    public FacePanel(String displayName, ImageIcon icon) {
    	// imageIcon must be assigned first, because the icon calls and the overridden getWidth and
    	// getHeight below read it. A null icon fails there.
    	this.displayName = displayName;
        this.imageIcon = icon;
        iconLabel = new JLabel();
        nameLabel = new JLabel();
        iconPanel = new JPanel();
        labelPanel = new JPanel();
        
        //init iconLabel;
        iconLabel.setIcon(imageIcon);
        iconLabel.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setVerticalAlignment(SwingConstants.CENTER);
        
        //init nameLabel
        nameLabel.setText(displayName);
        nameLabel.setFont(MacroFont);
        nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        nameLabel.setVerticalAlignment(SwingConstants.CENTER);
        
        //init iconPanel
        iconPanel.setLayout(new BorderLayout());
        iconPanel.add(iconLabel);
        iconPanel.setOpaque(false);
        iconPanel.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
        
        //init labelPanel
        labelPanel.setPreferredSize(new Dimension(this.getWidth() - 4, 7));
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(nameLabel);
        labelPanel.setOpaque(false);


        // Preferred size matches the icon-derived width and height that ActivityPanel uses for its
        // own bounds.
        this.setPreferredSize(new Dimension(this.getWidth(), this.getHeight()));

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.add(iconPanel);
        this.add(labelPanel);

        this.setOpaque(false);
    }

    public int getWidth() {
    	if (imageIcon.getIconWidth() < 50)
        	return imageIcon.getIconWidth() + 5;
    	else
    		return imageIcon.getIconWidth();
    }

    public int getHeight() {
    	return imageIcon.getIconHeight() + 20;
    }
    /**
     * Updates the label text in place; the reported size does not change.
     */
    public void setDisplayName(String name){
        this.displayName=name;
        nameLabel.setText(displayName);
    }

    public void overView() {

    }

    public void exitView() {
    	
    }
    public void focusView()
    {
    	
    }
    public void dropDragView(){
    	
    }
}
