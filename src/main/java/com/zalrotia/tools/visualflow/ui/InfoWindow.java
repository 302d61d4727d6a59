/*
 * Shows a small orange popup owned by a frame, holding a single text label, placed by
 * FDUtils.center, which closes itself when clicked. A static field tracks the most recently built
 * window, which getInstance replaces and getInfoWindow returns.
 */
package com.zalrotia.tools.visualflow.ui;

import com.zalrotia.tools.visualflow.FDUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class InfoWindow extends JWindow
{
    /**
     * Last window constructed; hideInfoWindow does not clear it, so getInfoWindow can return a
     * hidden, disposed window.
     */
    private static InfoWindow infoWindow;
    private String txt;
    public InfoWindow(String icon, JFrame f, String text)
    {
        super(f);
        setBackground(Color.orange);
        txt = text;
        JLabel l = new JLabel(getLabel());
        this.getContentPane().add(l, BorderLayout.CENTER);
        FDUtils.center(this, 100, 200);
        addMouseListener(new  MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                hideInfoWindow();
            }
        });
        setVisible(true);
        // Any direct constructor call also becomes the current window, but unlike getInstance it
        // does not dispose the previous one.
        infoWindow = this;
    }

    private String getLabel() {
        return txt;
    }
    private void setLabel(String t) {
        txt = t;
    }

    public static InfoWindow getInfoWindow() {
        return infoWindow;
    }
    /**
     * Always builds a new window; an earlier one is disposed first so only the newest shows.
     */
    public static InfoWindow getInstance(String icon, JFrame f, String text) {
        if(infoWindow == null) {
            infoWindow = new InfoWindow(icon, f, text);
        } else {
            infoWindow.dispose();
            infoWindow = new InfoWindow(icon,  f, text);
        }
        return infoWindow;
    }

    public void hideInfoWindow() {
        // Once hidden, later clicks or calls do nothing.
        if(isVisible()) {
            setVisible(false);
            this.dispose();
        }
    }
}
