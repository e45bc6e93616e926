import java.util.Vector;

public class Ebusconfig extends EbusProg
{
 public EbusMask maske11 = null;
 public EbusMask maske15 = null;

 private int displayMode2 = 0;
 private int startFlags = 0;
 private int abortFlag = 0;
 private int retryCount = 0;
 private boolean aborted = false;
 private int activeMaskNo2 = 0;
 private int activeMaskNo = 0;
 private int handle = 0;
 private Vector syncQueue = new Vector(10, 10);
 private int syncCounter = 0;
 private int[] maskFlags = new int[9];

 private String helpText;
 private String colorLabel1;
 private String colorLabel2;
 private String colorLabel3;
 private String colorLabel4;
 private String colorLabel5;
 private String colorLabel6;
 private String colorLabel7;
 private String colorLabel8;
 private String colorLabel9;

 private String hiliteFlag1 = "";
 private String hiliteFlag2 = "";
 private String hiliteFlag3 = "";
 private String hiliteFlag4 = "";
 private String hiliteFlag5 = "";
 private String hiliteFlag6 = "";
 private String hiliteFlag7 = "";
 private String hiliteFlag8 = "";
 private String directionOptions = "";
 private String fromLabel = "";
 private String measureTextValue30 = "";
 private String directionLabel = "";
 private String redLabel = "";
 private String greenLabel = "";
 private String blueLabel = "";

 private void initHighlightMask(EbusSyncObject syncobj, int updateNode,
                                int requestNodeId, int refreshFlag)
 {
  int exitmacro = 0;
  boolean wait = true;
  
  if(syncobj != null)
  {
   exitmacro = syncobj.exitmacro;
  } // if
  
  if(syncobj != null)
  {
   wait = syncobj.wait;
  } // if
  
  int maskno = 1;
  maskFlags[4] = maskno;
  
  synchronized(this.syncQueue)
  {
   // Each mask request gets the next counter value inside the queue lock, so the id stored in the
   // EbusMaskSync and later passed to EbusMask stays unique even when two masks open at once.
   this.syncCounter += 1;
   EbusMaskSync sync = new EbusMaskSync(11, syncobj, syncCounter,
                                        requestNodeId);
   this.syncQueue.add(sync);
  } // sync
  
  // Both active-mask fields are set to 4 for this mask. Keep them the same, because later code may
  // read either one.
  activeMaskNo2 = activeMaskNo = 4;
  
  // A requestNodeId of 0 means a local request, and only a local request opens mask access. A
  // request that came from another node skips this step.
  if(requestNodeId == 0)
  {
   ebusmain.startMaskenZugriff();
  }
  
  String helptext = this.helpText;
  String t = ebus.getString("Aktuelles Maskenfeld hervorheben");
  this.maske11 = new EbusMask(11, 4, 0, this, this.ebus, this.handle, maskno, 12, 38,
                              ebus.wy, ebus.wx, t, updateNode, this.syncCounter,
                              requestNodeId, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 0, 0, null, refreshFlag,
                              ebus.eb_hilitemode, ebusmain.eb_box_extent_hori,
                              ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
  t = ebus.getString("Pushbuttons hervorheben");
  // Mask 11 has one checkbox field for each HILITE_MODUS_n$ variable, n = 1..8, on rows 2..9. The
  // order of these adds must match the field indexes 1..8 used by refreshHighlightMask and
  // setFieldText.
  maske11.add(false, 'C', 2.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_1$", "&",
              "", "", "", 0x00, 0, 0, 0, 33, -1);
  t = ebus.getString("Radiobuttons hervorheben");
  maske11.add(false, 'C', 3.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_2$", "&",
              "", "", "", 0x00, 0, 0, 0, 34, -1);
  t = ebus.getString("Checkboxen hervorheben");
  maske11.add(false, 'C', 4.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_3$", "&",
              "", "", "", 0x00, 0, 0, 0, 35, -1);
  t = ebus.getString("einzeilige Editfelder hervorheben");
  maske11.add(false, 'C', 5.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_4$", "&",
              "", "", "", 0x00, 0, 0, 0, 36, - 1);
  t = ebus.getString("mehrzeilige Editfelder hervorheben");
  maske11.add(false, 'C', 6.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_5$", "&",
              "", "", "", 0x00, 0, 0, 0, 37, -1);
  t = ebus.getString("Comboboxen hervorheben");
  maske11.add(false, 'C', 7.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_6$", "&",
              "", "", "", 0x00, 0, 0, 0, 38, -1);
  t = ebus.getString("Listboxen hervorheben");
  maske11.add(false, 'C', 8.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_7$", "&",
              "", "", "", 0x00, 0, 0, 0, 39, -1);
  t = ebus.getString("restliche Maskenfelder hervorheben");
  maske11.add(false, 'C', 9.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_8$", "&",
              "", "", "", 0x00, 0, 0, 0, 40, -1);
  // This button is added ninth, so it is field 9, which refreshHighlightMask fills with helpText.
  // The labels are built from helptext, which was copied from this.helpText before the mask was
  // built.
  maske11.add(false, 'B', 11.0, 13.0, 0.0, 14.0, 0, "JAJN",
              ebus.getString(helptext), "m011_009",
              "&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "",
              0, 30, 0, 0, 0, -1);
  // The fields are filled before startMaske, so the mask opens with the current hilite flags and
  // not with empty fields.
  this.refreshHighlightMask(-1);
  ebus.startMaske(maskno, maske11, this.startFlags);
 } // initHighlightMask()

 /**
  * Stores the text for highlight field 1..8. Any other mode is ignored and nothing changes. The
  * new value is shown only after refreshHighlightMask runs for that field.
  */
 private void setFieldText(int mode, String field)
 {
  switch(mode)
  {
   case 1:
    hiliteFlag1 = field;
    break;

   case 2:
    hiliteFlag2 = field;
    break;

   case 3:
    hiliteFlag3 = field;
    break;

   case 4:
    hiliteFlag4 = field;
    break;

   case 5:
    hiliteFlag5 = field;
    break;

   case 6:
    hiliteFlag6 = field;
    break;

   case 7:
    hiliteFlag7 = field;
    break;

   case 8:
    hiliteFlag8 = field;
    break;
  } // switch
 } // setFieldText()

 /**
  * Writes stored values into mask 11. If modus <= 0, every field 1..9 is redrawn and
  * ebusmain.displayAll is reset. If modus > 0, only that one field is redrawn: pos and end both
  * equal modus. For example, modus 3 writes only hiliteFlag3. If the mask has not been built yet,
  * nothing happens.
  */
 private void refreshHighlightMask(int modus)
 {
  // The mask exists only after initHighlightMask has run, so calls made earlier are ignored.
  if(maske11 == null) return;
  int end = 9;
  int pos = modus;
  if(modus<=0)
  {
   pos=1;
   end=9;
   ebusmain.displayAll=0;
  }
  else
  {
   end=modus;
  }
  for(int i = pos; i <= end; i++)
  {
   // Case 0 can never be reached, because pos is always at least 1. An index above 9 falls to the
   // default and clears that field.
   switch(i)
   {
    case 0:
     maske11.display(0, "");
     break;

    case 1:
     maske11.display(i, hiliteFlag1);
     break;

    case 2:
     maske11.display(i, hiliteFlag2);
     break;

    case 3:
     maske11.display(i, hiliteFlag3);
     break;

    case 4:
     maske11.display(i, hiliteFlag4);
     break;

    case 5:
     maske11.display(i, hiliteFlag5);
     break;

    case 6:
     maske11.display(i, hiliteFlag6);
     break;

    case 7:
     maske11.display(i, hiliteFlag7);
     break;

    case 8:
     maske11.display(i, hiliteFlag8);
     break;

    case 9:
     maske11.display(i, helpText);
     break;
    
    default:
    maske11.display(i, "");
   } // switch
  } // for
 } // refreshHighlightMask()
 /**
  * Builds and opens the color mask, number 15. The pre-mask macro may cancel the open. In that
  * case the sync entry is still queued, and the sync counter has already been advanced.
  */
 private void initColorMask(EbusSyncObject syncobj, int updateNode,
                            int requestNodeId, int refreshFlag)
 {
  int exitmacro = 0;
  boolean wait = true;
  if(syncobj != null)
  {
   exitmacro = syncobj.exitmacro;
  } // if

  if(syncobj != null)
  {
   wait = syncobj.wait;
  } // if
  int maskno = 1;
  maskFlags[5] = maskno;
  synchronized(this.syncQueue)
  {
   this.syncCounter += 1;
   EbusMaskSync sync = new EbusMaskSync(15, syncobj, syncCounter,
                                        requestNodeId);
   this.syncQueue.add(sync);
  } // sync
  // The abort state is reset before the macro runs. Otherwise a cancel left over from an earlier
  // open would stop this one.
  this.activeMaskNo2 = this.activeMaskNo = 5;
  this.abortFlag = 0;
  this.retryCount = 0;
  aborted = false;
  // Macro 31 runs before anything is built. It may set aborted or abortFlag, and the checks below
  // read those fields.
  __macros(31, 0);
  if(aborted)
  {
   // On a cancel, the caller is told under this request's sync id, so a waiting requester can
   // continue.
   __notify(5, this.syncCounter, 1, requestNodeId);
  }
  if(aborted && updateNode == 1)
  {
   return;
  } // if
  
  if(aborted)
  {
   return;
  } // if
  // If abortFlag is 1, the open goes ahead only when displayMode2 is 5, the number of this mask.
  if(this.abortFlag == 1)
  {
   if(this.displayMode2 != 5)
   {
    return;
   } // if
  } // if

  if(requestNodeId == 0)
  {
   ebusmain.startMaskenZugriff();
  }

  String t = ebus.getString("@ebuscolor.gif,Farben");
  this.maske15 = new EbusMask(15, 5, 0, this, this.ebus, this.handle, maskno,
                              17, 76, ebus.wy, ebus.wx, t, updateNode,
                              this.syncCounter, requestNodeId,
                              ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 32,
                              0, null, refreshFlag, ebus.eb_hilitemode,
                              ebusmain.eb_box_extent_hori,
                              ebusmain.eb_box_extent_verti,
                              ebusmain.eb_num_field_mode);
  
  // The frame box is added before the fields, so field numbering starts after it.
  maske15.addBox("0200216075S20NN1N0100 -01-01-01", ebus.getString(""), 0);

  // This is a grid of numeric RGB inputs. Each row is one color role, with red at column 37, green
  // at 43 and blue at 49. Each value is three digits wide. Rows 9/10 and 13/14 hold the start and
  // end gradient colors for the main window and the window.
  maske15.add(false, 'N', 3.0, 37.0, 1.0, 3.0, 3, "J  N", "", "MARK_RED", "$$#",
              "", "J", "", 0, 33, 0, 0, 41, -1);
  maske15.add(false, 'N', 3.0, 43.0, 1.0, 3.0, 3, "J  N", "", "MARK_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 42, -1);
  maske15.add(false, 'N', 3.0, 49.0, 1.0, 3.0, 3, "J  N", "", "MARK_BLUE", "$$#",
              "", "J", "", 0, 33, 0, 0, 43, -1);
  maske15.add(false, 'N', 4.0, 37.0, 1.0, 3.0, 3, "J  N", "", "HILITE_RED", "$$#",
              "", "J", "", 0, 33, 0, 0, 44, -1);
  maske15.add(false, 'N', 4.0, 43.0, 1.0, 3.0, 3, "J  N", "", "HILITE_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 45, -1);
  maske15.add(false, 'N', 4.0, 49.0, 1.0, 3.0, 3, "J  N", "", "HILITE_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 46, -1);
  maske15.add(false, 'N', 5.0, 37.0, 1.0, 3.0, 3, "J  N", "", "MAIN_RED", "$$#",
              "", "J", "", 0, 33, 0, 0, 47, -1);
  maske15.add(false, 'N', 5.0, 43.0, 1.0, 3.0, 3, "J  N", "", "MAIN_GREEN", "$$#",
              "", "J", "", 0, 33, 0, 0, 48, -1);
  maske15.add(false, 'N', 5.0, 49.0, 1.0, 3.0, 3, "J  N", "", "MAIN_BLUE", "$$#",
              "", "J", "", 0, 33, 0, 0, 49, -1);
  maske15.add(false, 'N', 6.0, 37.0, 1.0, 3.0, 3, "J  N", "", "WINDOW_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 50, -1);
  maske15.add(false, 'N', 6.0, 43.0, 1.0, 3.0, 3, "J  N", "", "WINDOW_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 51, -1);
  maske15.add(false, 'N', 6.0, 49.0, 1.0, 3.0, 3, "J  N", "", "WINDOW_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 52, -1);
  maske15.add(false, 'N', 7.0, 37.0, 1.0, 3.0, 3, "J  N", "", "SELECT_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 53, -1);
  maske15.add(false, 'N', 7.0, 43.0, 1.0, 3.0, 3, "J  N", "", "SELECT_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 54, -1);
  maske15.add(false, 'N', 7.0, 49.0, 1.0, 3.0, 3, "J  N", "", "SELECT_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 55, -1);
  maske15.add(false, 'N', 9.0, 37.0, 1.0, 3.0, 3, "J  N", "", "MAIN_GRAD_VON_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 56, -1);
  maske15.add(false, 'N', 9.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_VON_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 57, -1);
  maske15.add(false, 'N', 9.0, 49.0, 1.0, 3.0, 3, "J  N", "", "MAIN_GRAD_VON_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 58, -1);
  maske15.add(false, 'N', 10.0, 37.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_NACH_RED", "$$#", "", "J", "", 0, 33, 0, 0, 59, -1);
  maske15.add(false, 'N', 10.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_NACH_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 60, -1);
  maske15.add(false, 'N', 10.0, 49.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_NACH_BLUE", "$$#", "", "J", "", 0, 33, 0, 0, 61, -1);
  // This is the direction selector for the main window gradient. Its choices come from
  // directionOptions, which must be set before this method runs.
  maske15.add(false, 'M', 11.0, 37.0, 1.0, 37.0, 37, "JAJN", directionOptions,
              "MAIN_RICHTUNG$",
              "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "",
              "ON00N00035N00NN               J", "", 0, 34, 0, 0, 62, -1);
  maske15.add(false, 'N', 13.0, 37.0, 1.0, 3.0, 3, "J  N", "", "WIN_GRAD_VON_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 64, -1);
  maske15.add(false, 'N', 13.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_VON_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 65, -1);
  maske15.add(false, 'N', 13.0, 49.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_VON_BLUE", "$$#", "", "J", "", 0, 33, 0, 0, 66, -1);
  maske15.add(false, 'N', 14.0, 37.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_NACH_RED", "$$#", "", "J", "", 0, 33, 0, 0, 67, -1);
  maske15.add(false, 'N', 14.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_NACH_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 68, -1);
  maske15.add(false, 'N', 14.0, 49.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_NACH_BLUE", "$$#", "", "J", "", 0, 33, 0, 0, 69, -1);
  maske15.add(false, 'T', 9.0, 26.0, 1.0, 9.0, 9, "N  N", fromLabel, "STATIC_VON$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 70, -1);
  maske15.add(false, 'T', 10.0, 26.0, 1.0, 9.0, 9, "N  N", measureTextValue30, "STATIC_NACH$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 71, -1);
  maske15.add(false, 'T', 11.0, 26.0, 1.0, 9.0, 9, "N  N", directionLabel, "STATIC_RICHTUNG$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 72, -1);
  // These labels for the window gradient repeat the main gradient labels on rows 13..15 and reuse
  // the same variable names and ids 70..72. Both sets therefore show the same text.
  maske15.add(false, 'T', 13.0, 26.0, 1.0, 9.0, 9, "N  N", fromLabel, "STATIC_VON$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 70, -1);
  maske15.add(false, 'T', 14.0, 26.0, 1.0, 9.0, 9, "N  N", measureTextValue30, "STATIC_NACH$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 71, -1);
  maske15.add(false, 'T', 15.0, 26.0, 1.0, 9.0, 9, "N  N", directionLabel, "STATIC_RICHTUNG$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 72, -1);
  maske15.add(false, 'M', 15.0, 37.0, 1.0, 37.0, 37, "JAJN", directionOptions,
              "WIN_RICHTUNG$",
              "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "",
              "ON00N00035N00NN               J", "", 0, 35, 0, 0, 73, -1);
  // Each color-preview button sits at column 59, on the same row as the color it shows. The button
  // labels come from colorLabel1..9, which are passed through getString.
  String gro = ebus.getString(colorLabel1);
  maske15.add(false, 'B', 3.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_201", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 36, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel2);
  maske15.add(false, 'B', 4.0, 59.0, 0.9, 15.0, 0, "JAJN",
              gro, "m015_202", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 37, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel3);
  maske15.add(false, 'B', 5.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_203", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 38, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel4);
  maske15.add(false, 'B', 6.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_204", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 39, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel5);
  maske15.add(false, 'B', 7.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_205", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 40, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel6);
  maske15.add(false, 'B', 9.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_206", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 41, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel7);
  maske15.add(false, 'B', 10.0, 59.0, 0.9, 15.0, 0, "JAJN", gro, "m015_207",
              "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0, 42, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel8);
  maske15.add(false, 'B', 13.0, 59.0, 0.9, 15.0, 0, "JAJN", gro, "m015_208",
              "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0, 43, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel9);
  maske15.add(false, 'B', 14.0, 59.0, 0.9, 15.0, 0, "JAJN", gro, "m015_209",
              "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0, 44, 0, 0, 0, -1);
  // These are the column headers above the three RGB input columns, each shifted one column to the
  // left of its input.
  maske15.add(false, 'T', 2.0, 36.0, 1.0, 5.0, 5, "N  N", redLabel, "TEXT_ROT$",
              "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0x00, 0, 0, 0, 74, -1);
  maske15.add(false, 'T', 2.0, 42.0, 1.0, 5.0, 5, "N  N", greenLabel, "TEXT_GRUEN$",
              "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0x00, 0, 0, 0, 75, -1);
  maske15.add(false, 'T', 2.0, 48.0, 1.0, 5.0, 5, "N  N", blueLabel, "TEXT_BLAU$",
              "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0x00, 0, 0, 0, 76, -1);
  // These are the static row captions at column 3. The gradient captions are narrower (22) so they
  // leave room for the from/to labels at column 26.
  maske15.add(3.0, 3.0, 33.0,ebus.getString("Farbe Markierung"));
  maske15.add(4.0, 3.0, 33.0,ebus.getString("Farbe Hervorhebung"));
  maske15.add(5.0, 3.0, 33.0,ebus.getString("Farbe Mainwindow"));
  maske15.add(6.0, 3.0, 33.0,ebus.getString("Farbe Window"));
  maske15.add(7.0, 3.0, 33.0,ebus.getString("Farbe SELECT/SELECTA"));
  maske15.add(9.0, 3.0,
              22.0,ebus.getString("Farbverlauf Mainwindow"));
  maske15.add(13.0, 3.0, 22.0,ebus.getString("Farbverlauf Window"));
  // The mask is filled before startMaske, so it opens with the current values.
  this.refreshMeasureMask(-1);
  this.ebus.startMaske(maskno, this.maske15, this.startFlags);
 } // initColorMask()

}
