/*
 * Puts a built mask on screen and then finishes mask access. For window 1 with split handle -1, it
 * wraps the mask panel in a scroll pane inside a JWindow or dialog, shrinks it to fit the main
 * area, clamps its position and shows it. For a positive split handle, it places the scroll pane
 * in the matching split pane. In all other cases the mask replaces the main frame's content and
 * key handling. Every path then calls endeMaskenZugriff, closes menus and runs the mask's macro
 * for fieldNr.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;

class EbusMaskShowTask implements Runnable  {
  private final EbusMask mask;
  private final int windowNr;
  private final int fieldNr;
  final Ebus ebus;

  EbusMaskShowTask(Ebus ebus, EbusMask mask, int windowNr, int fieldNr) {
    this.ebus = ebus;
    this.mask=mask;
    this.windowNr=windowNr;
    this.fieldNr=fieldNr;
  }

  public void run() {
    int maxh,maxw;
    mask.maske_init=0;
    mask.panel.setOpaque(false);

    if (windowNr==1 && mask.splithandle==-1) {
      if (ebus.is_metal && ebus.eb_window_backcolor==null) {
        mask.hintergrund.setBackground(ebus.metal_farbe);
      } else {
        mask.hintergrund.setBackground(ebus.eb_window_backcolor);
      }

      mask.scrollpane=new JScrollPane(mask.panel);
      mask.scrollpane.setOpaque(false);
      mask.scrollpane.getViewport().setOpaque(false);

      mask.hintergrund.add(mask.scrollpane,BorderLayout.CENTER);

      if (mask.jwindow != null) {
        mask.jwindow.getContentPane().add(mask.hintergrund);
      } else {
        mask.dialog.getContentPane().add(mask.hintergrund);
      }

      // Packing first gives the natural size that the limits below are compared against.
      mask.frame.pack();
      maxh=mask.frame.getHeight();
      maxw=mask.frame.getWidth();
      Dimension dim=ebus.mainframe_ScrollPane.getSize();
      if (ebus.mainEbusWindow.splitpanes.size()>0)
        dim=ebus.split_Panel.getSize();
      Dimension ndim=mask.scrollpane.getViewport().getSize();
      Dimension ndims=mask.scrollpane.getViewport().getPreferredSize();
      int hoffset=0,woffset=0;

      // An eww_object with scroll 0 turns off all shrinking and clamping, so the window keeps its
      // packed size.
      boolean useScroll=true;
      if (mask.eww_object != null) {
        if (mask.eww_object.scroll==0) {
          useScroll=false;
        }
      }

      if (ebus.wy != 0.0) {
        // With wy 3 and pixel_zeile 16, hoffset is 2*17=34 pixels taken from the available height.
        hoffset=(int)((ebus.wy-1)*(ebus.pixel_zeile+1));
      }
      if (useScroll && mask.frame.getHeight() > dim.height-hoffset) {
        // The frame's extra size is its height minus the viewport height. With a dim height of
        // 600, hoffset 34, a frame of 700 and a viewport of 650, the new viewport height is
        // 600-34-50=516.
        maxh=dim.height-hoffset-(mask.frame.getHeight()-ndim.height);
        ndim.height=maxh;
        ndim.width=ndims.width;
        mask.scrollpane.getViewport().setPreferredSize(ndim);
        mask.frame.pack();
      }

      if (ebus.wx != 0.0) {
        woffset=(int)((ebus.wx-1)*(ebus.pixel_spalte));
      }
      if (useScroll && mask.frame.getWidth() > dim.width-woffset) {
        maxw=dim.width-woffset-(mask.frame.getWidth()-ndim.width);
        ndim.width=maxw;
        mask.scrollpane.getViewport().setPreferredSize(ndim);
        mask.frame.pack();
      }

      maxh=mask.frame.getHeight();
      maxw=mask.frame.getWidth();

      // A JWindow gets one extra pixel of height.
      if (mask.frame instanceof javax.swing.JWindow) {
        maxh++;
        mask.frame.setSize(maxw,maxh);
      }

      // These clamps cap the frame itself in case the packed size still exceeds the space.
      if (useScroll && maxh > dim.height-hoffset) {
        maxh=dim.height-hoffset;

        mask.frame.setSize(maxw,maxh);
      }

      if (useScroll && maxw > dim.width-woffset) {
        maxw=dim.width-woffset;

        mask.frame.setSize(maxw,maxh);
      }

      Point xy=ebus.berechneWindowpos(mask.windowY,mask.windowX,maxh,maxw);

      // getLocationOnScreen throws unless the component is showing. The clamp keeps the window
      // from starting above or left of the main area.
      Point frameStart=ebus.mainframe_ScrollPane.getLocationOnScreen();
      if (ebus.mainEbusWindow.splitpanes.size()>0)
        frameStart=ebus.split_Panel.getLocationOnScreen();

      if (xy.y < frameStart.y)
        xy.y=frameStart.y;
      if (xy.x < frameStart.x)
        xy.x=frameStart.x;

      mask.frame.setLocation(xy.x,xy.y);

      mask.frame.setVisible(true);
    } else if (mask.splithandle>0) {
      // The break leaves only the inner loop, so the remaining windows are still scanned.
      for(int i=0;i < ebus.windows.size();i++) {
        EbusWindow fenobj=(EbusWindow)(ebus.windows.elementAt(i));
        for(int j=0;j<fenobj.splitpanes.size();j++) {
          EbusSplitPane shdl=(EbusSplitPane)(fenobj.splitpanes.elementAt(j));
          if (shdl.splitPaneNr==mask.splithandle) {
            mask.hintergrund_farbverlauf=null;
            mask.scrollpane=new JScrollPane(mask.panel);
            mask.scrollpane.setOpaque(false);
            mask.scrollpane.getViewport().setOpaque(false);
            shdl.object=mask;
            shdl.neucomp.removeAll();
            shdl.neucomp.add(mask.scrollpane,BorderLayout.CENTER);
            fenobj.window.validate();
            break;
          }
        }
      }
    }
    else {

      // The frame size is saved before the content swap and restored after it. mfl is detached for
      // the duration, so it receives no events from the swap itself.
      Dimension mainfrdim=ebus.mainframe.getSize();

      ebus.mainframe.removeComponentListener(ebus.mfl);

      ebus.mainEbusWindow=mask.ebusWindow;

      ebus.mainframe_Panel=mask.panel;
      ebus.mainframe_Panel.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          ebus.setKeyState(e);
          ebus.setIdle_start();
          // Keys that are not menu keys are turned into a string and passed to __ungetchar.
          if (!ebus.isMenuKey(e)) {
            ebus.__ungetchar(0,null,ebus.keyPressedToString(e),1);
          }
        }

        public void keyReleased(KeyEvent e) {
          ebus.setKeyState(e);
        }
      });

      // The mouse-motion listener locks on whatever this field holds, so it locks on the new
      // scroll pane from here on.
      ebus.haupt_Panel.remove(ebus.mainframe_ScrollPane);
      ebus.mainframe_ScrollPane=new JScrollPane(mask.panel);
      ebus.mainframe_ScrollPane.setOpaque(false);
      ebus.mainframe_ScrollPane.getViewport().setOpaque(false);

      ebus.haupt_Panel.add(ebus.mainframe_ScrollPane,BorderLayout.CENTER);

      // The title changes only when gr_title_fl is 0, variable_holen(63) returns 1 and __isspace
      // on ueb returns 0.
      if (ebus.gr_title_fl==0 && ebus.variable_holen(63)==1 && ebus.__isspace(mask.ueb)==0) {
        ebus.mainframe.setTitle(ebus.eb_header_prefix+mask.ueb+ebus.eb_header_suffix);
      }

      ebus.mainframe.setSize(mainfrdim);
      ebus.mainframe.addComponentListener(ebus.mfl);

      mask.owner=null;

      if ((ebus.no_mainframe==false)) {
        try {
          // Focus and validation run under tasten_sync, and any failure is reported to
          // ebus.exception.
          synchronized(ebus.tasten_sync) {
            ebus.mainframe.requestFocus();
            ebus.mainframe.validate();
          }
        }
        catch (Exception e) {
          ebus.exception(e);
        }
      }
    }

    ebus.endeMaskenZugriff();

    ebus.menueSchliessen(null);
    mask.macroNachMaske(fieldNr,true,null);
  }
}
