/*
 * Handles keys on the selection table. keyPressed records the key, sends it to the line editor
 * while one runs, and otherwise calls processKey under outer.lock. processKey passes menu keys on,
 * and it queues keys in the shared keyboard buffer while a macro runs, events are pending, or the
 * buffer is not empty. Printable characters go to event 136 when it has a macro. Navigation, edit
 * and function keys are mapped to an event number, move aktZeile and scroll the view. Last, it
 * runs that event's macro or falls back to the configuration mask or print screen. keyTyped
 * re-enters keyPressed when the typed character differs from the last pressed key.
 */
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusSelectaTableKeyListener extends KeyAdapter {

    private final EbusSelecta outer;

    EbusSelectaTableKeyListener(EbusSelecta outer) {
        this.outer = outer;
    }

    public void keyPressed(KeyEvent e) {
        // pressedKey is kept so that keyTyped can compare its character with this one.
        outer.pressedKey = e;
        outer.ebus.setIdle_start();
        if (outer.selaedit_laeuft) {
            if (e instanceof EbusKeyEvent) {
                // It goes back as text, behind the keys that came back before it, so that the edit
                // gets it once, in order and with its character.
                String s = outer.ebus.keyPressedToString(e);
                if (s.length() > 0)
                    outer.ebus.tasteZurueckstellen(s);
                e.consume();
                return;
            }
            e.consume();
            // Other key events are consumed here and handed to __ungetchar as the key's text.
            outer.ebus.__ungetchar(0, null, outer.ebus.keyPressedToString(e), 0);
            return;
        }
        // Holding outer.lock keeps key handling from interleaving with other code that locks on
        // it.
        synchronized (outer.lock) {
            processKey(e);
        }
    }

    public void processKey(KeyEvent e) {
        int evid = 0;
        // Menu keys skip everything below, including setKeyState.
        if (outer.ebus.isMenuKey(e)) {
            outer.ebus.postMenuKey(e);
            return;
        }
        outer.ebus.setKeyState(e);
        outer.ebus.menueSchliessen(null);
        synchronized (outer.macro_sync) {
            // While a macro runs or events are pending, real key events are consumed and not
            // processed. An EbusKeyEvent, after a 100 ms pause, goes back to the front of
            // tastaturPuffer, so it is handled before keys queued after it, and then the buffer is
            // processed.
            if (outer.macro_laeuft || outer.pendingEvents > 0) {
                if (e instanceof EbusKeyEvent) {
                    outer.ebus.__sleep(100);
                    synchronized (outer.ebus.tasten_sync) {
                        outer.ebus.tastaturPuffer.insertElementAt(e, 0);
                    }
                    outer.ebus.tastaturPufferVerarbeiten(outer.jtable);
                }
                e.consume();
                return;
            }
        }

        if (!outer.ebus.popup_aktiv) {
            outer.jtable.requestFocus();
        }
        synchronized (outer.ebus.tasten_sync) {
            // A real key that arrives while the buffer still holds keys is wrapped and appended at
            // the end, so the queued keys keep their place ahead of it.
            if (!(e instanceof EbusKeyEvent) && outer.ebus.tastaturPuffer.size() > 0) {
                EbusKeyEvent ev = new EbusKeyEvent(e);
                outer.ebus.tastaturPuffer.add(ev);
                e.consume();
                outer.ebus.tastaturPufferVerarbeiten(outer.jtable);
                return;
            }
        }

        // Action keys, Delete, control characters (code 31 or less) and characters at 65000 or
        // above fall through to the switch. Any other character goes to event 136 when that event
        // has a macro.
        if (e.isActionKey() || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyChar() <= 31 || (e.getKeyChar() >= 65000)) ;
        else if (outer.ebus.getOnEvent(136).macroNummer != 0) {
            e.consume();
            // selectedLine and eb_sela hold aktZeile as a 1-based row number.
            outer.selectedLine = outer.aktZeile + 1;
            outer.ebus.eb_sela = outer.aktZeile + 1;
            if (outer.ebus.getOnEvent(136).macroNummer != 0) {
                outer.ebus.e_sel_key = e.getKeyChar();
                // topLine subtracts the rows scrolled above the view. For example, view y 200 with
                // a row pitch of 20 (height 18 plus gap 2) is 10 rows, so selectedLine 15 gives
                // topLine 5.
                outer.topLine = outer.selectedLine - (int) (outer.scrollPane.getViewport().getViewPosition().y / (outer.rowHeightPx + outer.rowGapPx));
                EbusSelecta.runMacroAsyncOf(outer, 1, 136, null);
            }
            return;
        }

        // zeile keeps the starting row so that the code after the switch can tell whether the row
        // moved.
        int zeile = outer.aktZeile;
        Rectangle r;
        int h;
        // sichtbar counts whole rows in the viewport, for example height 300 at pitch 20 gives 15,
        // and h is the full content height in pixels.
        int sichtbar = (int) (outer.scrollPane.getViewport().getViewRect().height / (outer.rowHeightPx + outer.rowGapPx));
        h = outer.rowCount * (outer.rowHeightPx + outer.rowGapPx);
        EbusOnEventData ev;

        // Each case either returns or sets evid. Control combinations mostly break with evid 0,
        // which leaves the choice to the standard key handling at the end.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_DOWN:
                // Alt and AltGr return before consume, and Shift+Down also returns unconsumed
                // unless event 196 has a macro.
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isShiftDown() && (outer.ebus.getOnEvent(196).macroNummer == 0)) return;
                e.consume();
                if (e.isControlDown()) {
                    break;
                } else if (e.isShiftDown()) {
                    evid = 196;
                } else {
                    evid = 128;
                    // The move starts from the table's selected row, not from the stored aktZeile.
                    outer.aktZeile = outer.jtable.getSelectedRow();
                    outer.aktZeile++;
                    // In selection type 2 the row stops at the last non-empty row. When every row
                    // is filled, applySelectData(1) is called, and a result of 0 ends handling.
                    if (outer.seltyp == 2 && outer.aktZeile > outer.nonEmptyRows - 1) {
                        outer.aktZeile = outer.nonEmptyRows - 1;
                        if (outer.nonEmptyRows == outer.rowCount) {
                            if (outer.applySelectData(1) == 0) return;
                        }
                    }
                    break;
                }
                break;
            case KeyEvent.VK_RIGHT:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isControlDown()) {
                    break;
                } else if (e.isShiftDown()) {
                    if (outer.ebus.getOnEvent(194).macroNummer != 0)
                        evid = 194;
                    else return;
                } else {
                    evid = 126;
                    outer.scrollColumnRight();
                }
                break;
            case KeyEvent.VK_LEFT:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isControlDown()) {
                    break;
                } else if (e.isShiftDown()) {
                    if (outer.ebus.getOnEvent(193).macroNummer != 0)
                        evid = 193;
                    else return;
                } else {
                    evid = 125;
                    outer.scrollColumnLeft();
                }
                break;
            case KeyEvent.VK_TAB:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isControlDown()) {
                    break;
                } else if (e.isShiftDown()) {
                    ev = outer.ebus.getOnEvent(224);
                    // With a mask and no macro for Shift+Tab, the key goes to the current mask
                    // field and handling ends. Tab does the same below with event 223.
                    if ((outer.mask != null) && ev.macroNummer == 0) {
                        ((EbusMask.MaskField) outer.mask.felder.elementAt(outer.get_ebusmask_feldnr())).processKey(e);
                        return;
                    }
                    evid = 224;
                    outer.scrollColumnLeft();
                } else {
                    ev = outer.ebus.getOnEvent(223);
                    if ((outer.mask != null) && ev.macroNummer == 0) {
                        ((EbusMask.MaskField) outer.mask.felder.elementAt(outer.get_ebusmask_feldnr())).processKey(e);
                        return;
                    }
                    evid = 223;
                    outer.scrollColumnRight();
                }
                break;
            case KeyEvent.VK_DELETE:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isControlDown()) {
                    break;
                } else if (e.isShiftDown()) {
                    evid = 478;
                } else evid = 134;
                e.consume();
                break;
            case KeyEvent.VK_INSERT:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isControlDown()) {
                    break;
                } else if (e.isShiftDown()) evid = 477;
                else evid = 133;
                e.consume();
                break;
            case KeyEvent.VK_ESCAPE:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isShiftDown() || e.isControlDown()) return;
                // Without a macro for event 123, Escape ends the dialog at once.
                if (outer.ebus.getOnEvent(123).macroNummer != 0) {
                    evid = 123;
                } else {
                    outer.dialogBeenden();
                    return;
                }
                break;
            case KeyEvent.VK_UP:
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isShiftDown() && (outer.ebus.getOnEvent(195).macroNummer == 0)) return;
                e.consume();
                if (e.isControlDown()) {
                } else if (e.isShiftDown()) {
                    evid = 195;
                } else {
                    evid = 127;
                    outer.aktZeile = outer.jtable.getSelectedRow();
                    outer.aktZeile--;
                    // In selection type 2 the row stops at 0, and applySelectData(-1) is called,
                    // where a result of 0 ends handling.
                    if (outer.seltyp == 2 && outer.aktZeile < 0) {
                        outer.aktZeile = 0;
                        if (outer.applySelectData(-1) == 0) return;
                    }
                }
                break;
            case KeyEvent.VK_PAGE_DOWN:
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isShiftDown() && (outer.ebus.getOnEvent(495).macroNummer == 0)) return;
                e.consume();
                if (e.isControlDown()) {
                } else if (e.isShiftDown()) {
                    evid = 495;
                } else {
                    evid = 131;
                    // Selection type 2 hands paging to applySelectData(2) and skips the table's
                    // own scrolling.
                    if (outer.seltyp == 2) {
                        if (outer.applySelectData(2) == 0) return;
                        break;
                    }
                    outer.aktZeile = outer.jtable.getSelectedRow();
                    // The row moves down one page, and the clamp after the switch keeps it inside
                    // the table.
                    outer.aktZeile += sichtbar;

                    r = outer.scrollPane.getViewport().getViewRect();
                    // Content that fits in the view is not scrolled.
                    if (h <= r.height) break;
                    r.y += r.height;
                    // The last page is aligned to the bottom. For example, h 1000, view height 300
                    // and y 600 give 900, and because 900 plus 300 exceeds 1000, y becomes 700.
                    if (r.y + r.height > h) r.y = h - r.height;
                    outer.scrollPane.getViewport().setViewPosition(new Point(r.x, r.y));
                }
                break;
            case KeyEvent.VK_PAGE_UP:
                if (e.isAltGraphDown() || e.isAltDown()) return;
                if (e.isShiftDown() && (outer.ebus.getOnEvent(494).macroNummer == 0)) return;
                e.consume();
                if (e.isControlDown()) {
                } else if (e.isShiftDown()) {
                    evid = 494;
                } else {
                    evid = 130;
                    if (outer.seltyp == 2) {
                        if (outer.applySelectData(-2) == 0) return;
                    } else {
                        outer.aktZeile = outer.jtable.getSelectedRow();
                        outer.aktZeile -= sichtbar;
                        r = outer.scrollPane.getViewport().getViewRect();
                        r.y -= r.height;
                        // Scrolling up from y 100 with height 300 gives -200, which is clamped to
                        // 0.
                        if (r.y < 0) r.y = 0;
                        outer.scrollPane.getViewport().setViewPosition(new Point(r.x, r.y));
                    }
                }
                break;
            case KeyEvent.VK_HOME:
                if (e.isAltGraphDown() || e.isAltDown()) return;
                e.consume();
                // Ctrl+Home jumps to row 0 with no event, and plain Home scrolls to the first
                // column with event 496.
                if (e.isControlDown()) {
                    outer.aktZeile = 0;
                } else {
                    evid = 496;
                    outer.scrollToColumn(0);
                }
                break;
            case KeyEvent.VK_END:
                if (e.isAltGraphDown() || e.isAltDown()) return;
                e.consume();
                // Ctrl+End also jumps to the last row, or in selection type 2 to the last
                // non-empty row. Both forms set event 124 and scroll to the last column.
                if (e.isControlDown()) {
                    outer.aktZeile = outer.rowCount - 1;
                    if (outer.seltyp == 2 && outer.aktZeile > outer.nonEmptyRows - 1)
                        outer.aktZeile = outer.nonEmptyRows - 1;
                }
                evid = 124;
                outer.scrollToColumn(outer.colCount - 1);
                break;
            case KeyEvent.VK_ENTER:
                e.consume();
                if (e.isAltGraphDown() || e.isAltDown()) return;
                // With autoSelect set, Enter is consumed and does nothing here. Shift+Enter
                // returns, and Ctrl+Enter breaks with evid 0.
                if (outer.autoSelect) return;
                if (e.isControlDown()) {
                } else if (e.isShiftDown()) return;
                else {

                    if (outer.ebus.getOnEvent(137).macroNummer == 0) {
                        // retcode is the 1-based row, so aktZeile 4 returns 5.
                        outer.retcode = outer.aktZeile + 1;
                        outer.dialogBeenden();
                        return;
                    } else {
                        evid = 137;
                    }
                    if (outer.ebus.getOnEvent(137).macroNummer != 0) {
                        // e_sel_info is reset to 0 before macro 137 runs.
                        outer.ebus.e_sel_info = 0;
                    }
                }
                break;

            default:
                // Control with any other key is left alone.
                if (e.isControlDown()) return;

                if (!(e.isAltGraphDown() || e.isAltDown())) {
                    if (e.isShiftDown()) {
                        // Key codes 112 to 123 are F1 to F12. With Shift, F1 to F8 map to events
                        // 113 to 120, and F9 to F12 map to 187 to 190. Without Shift, F1 to F12
                        // map to 101 to 112.
                        switch (e.getKeyCode()) {
                            case 112:
                                evid = 113;
                                break;
                            case 113:
                                evid = 114;
                                break;
                            case 114:
                                evid = 115;
                                break;
                            case 115:
                                evid = 116;
                                break;
                            case 116:
                                evid = 117;
                                break;
                            case 117:
                                evid = 118;
                                break;
                            case 118:
                                evid = 119;
                                break;
                            case 119:
                                evid = 120;
                                break;
                            case 120:
                                evid = 187;
                                break;
                            case 121:
                                evid = 188;
                                break;
                            case 122:
                                evid = 189;
                                break;
                            case 123:
                                evid = 190;
                                break;
                        }
                    } else {
                        switch (e.getKeyCode()) {
                            case KeyEvent.VK_F1:
                                evid = 101;
                                break;
                            case KeyEvent.VK_F2:
                                evid = 102;
                                break;
                            case KeyEvent.VK_F3:
                                evid = 103;
                                break;
                            case KeyEvent.VK_F4:
                                evid = 104;
                                break;
                            case KeyEvent.VK_F5:
                                evid = 105;
                                break;
                            case KeyEvent.VK_F6:
                                evid = 106;
                                break;
                            case KeyEvent.VK_F7:
                                evid = 107;
                                break;
                            case KeyEvent.VK_F8:
                                evid = 108;
                                break;
                            case KeyEvent.VK_F9:
                                evid = 109;
                                break;
                            case KeyEvent.VK_F10:
                                evid = 110;
                                break;
                            case KeyEvent.VK_F11:
                                evid = 111;
                                break;
                            case KeyEvent.VK_F12:
                                evid = 112;
                                break;
                        }
                    }
                }
                // Incremental search: backspace (character 8) drops the last character of
                // varValue, and printable characters are appended. Any other key returns. Every
                // change calls applySelectData(20) and skips the rest of processKey.
                if (outer.seltyp == 2 && outer.ebus.select_search_fl == 1 && evid == 0) { //Inkrementelle Suche
                    if (e.getKeyChar() == 8) {
                        if (!outer.varValue.equals("")) {
                            outer.varValue = outer.varValue.substring(0, outer.varValue.length() - 1);
                            outer.meldung(outer.varValue);
                        }
                    } else {
                        if (e.isActionKey() || (e.isAltDown() && !e.isAltGraphDown()) || e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyChar() <= 31 || (e.getKeyChar() >= 65000))
                            return;
                        else {
                            EbusSelecta.appendToVarValue(outer, Character.toString(e.getKeyChar()));
                            outer.meldung(outer.varValue);
                        }
                    }
                    outer.applySelectData(20);
                    return;
                }
                break;
        }
        // Any key that reaches this point clears a non-empty search string, so a later search
        // starts fresh.
        if (outer.seltyp == 2 && outer.ebus.select_search_fl == 1 && !outer.varValue.equals("")) {
            outer.varValue = "";
            outer.meldung(outer.varValue);
        }
        // The row is clamped to 0 through rowCount-1. With rowCount 0 the first line gives -1, and
        // the second then gives 0.
        if (outer.aktZeile >= outer.rowCount) outer.aktZeile = outer.rowCount - 1;
        if (outer.aktZeile < 0) outer.aktZeile = 0;
        // ensureRowVisible runs only when the row actually changed.
        if (outer.aktZeile != zeile) {
            outer.ensureRowVisible();
        }
        // Without a macro for the event, getStandardOnEventTaste decides the action. Code 0 with
        // no modifiers opens the configuration mask unless noConfig is set, and code 6 prints the
        // screen unless running as an applet.
        if (evid != 0 && outer.ebus.getOnEvent(evid).macroNummer > 0) {
            EbusSelecta.runMacroAsyncOf(outer, 1, evid, null);
        } else {
            int tastfunc = EbusStatic.getStandardOnEventTaste(outer.ebus, e);
            if (tastfunc == 0 && !e.isControlDown() && !e.isAltGraphDown() && !e.isAltDown()) { //Konfiguration
                if (!((Ebus) outer.ebus).noConfig) outer.ebus.startKonfigurationsMaske();
            } else if (tastfunc == 6 && !e.isControlDown() && !e.isAltGraphDown() && !e.isAltDown()) { //PrintScreen
                if (!outer.ebus.ist_applet) outer.ebus.printScreen();
            }
        }
    }

    public void keyTyped(KeyEvent e) {
        // A typed character that differs from the last pressed key's character is run through
        // keyPressed as well.
        if (outer.pressedKey != null && outer.pressedKey.getKeyChar() != e.getKeyChar()) {
            keyPressed(e);
            return;
        }
        if (outer.selaedit_laeuft) {
            e.consume();
            return;
        }
    }

    public void keyReleased(KeyEvent e) {
        // During the line edit, releases are consumed without updating the key state.
        if (outer.selaedit_laeuft) {
            e.consume();
            return;
        }
        outer.ebus.setKeyState(e);
    }

}
