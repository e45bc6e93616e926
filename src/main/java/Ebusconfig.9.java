public class Ebusconfig extends EbusProg {
    private int displayMode2 = 0;
    private int startFlags = 0;
    private int abortFlag = 0;
    private int activeMaskNo = 0;
    public EbusMask maske20 = null;
    private double color4Red;
    private double color4Green;
    private double color4Blue;
    private double color5Red;
    private double color5Green;
    private double color5Blue;
    private double color6Red;
    private double color6Green;
    private double color6Blue;
    private double color7Red;
    private double color7Green;
    private double color7Blue;
    private double color13Red;
    private double color13Green;
    private double color13Blue;
    private double gradient1Part1;
    private double gradient1Part2;
    private double gradient1Part3;
    private double gradient1Part4;
    private double gradient1Part5;
    private double gradient1Part6;
    private String gradient1Choice = "";
    private String directionOptions = "";
    private double gradient2Part1;
    private double gradient2Part2;
    private double gradient2Part3;
    private double gradient2Part4;
    private double gradient2Part5;
    private double gradient2Part6;
    private String gradient2Choice = "";
    private String iconFlagPrimary = "";
    private String iconCheck = "";
    private String logFileName = "";
    private String logFileContentText = "";
    private String languageCode = "";
    private String countryCode = "";
    private String[] languageList = EbusStatic.dimString(301);
    private String[] countryList = EbusStatic.dimString(302);
    private long loopIndex;
    private long tabconState;
    private String errorMessage = "";
    private long dataValue;
    private double hotkeyCode;
    private String pushButtonName = "";
    private String radioButtonName = "";
    private String checkBoxName = "";
    private String scratchString = "";
    private double mainGradient1Index;
    private double mainGradient1GreenSaved;
    private double mainGradient1BlueSaved;
    private double mainGradient2Index;
    private double mainGradient2GreenSaved;
    private double mainGradient2BlueSaved;
    private long mainGradientDirection;
    private double gradient2Part1Saved;
    private double gradient2Part2Saved;
    private double gradient2Part3Saved;
    private double gradient2Part4Saved;
    private double gradient2Part5Saved;
    private double gradient2Part6Saved;
    private long gradient2DirectionSaved;
    private long gradient1Index;
    private long chooseFontCode;
    private long chosenRed;
    private long chosenGreen;
    private long chosenBlue;
    private String colorDialogTitle = "";
    private long logResetPending;

    // The current field number selects which colour component is checked against 255.
    private int checkMaxValue(int mode) {
        int local1 = 0;
        int local2 = 0;
        while (local2 >= 0) {
            // A component of 255 or less runs the macro of its colour group and the method returns
            // 1 without any message.
            if (local2 == 0) {
                hotkeyCode = ebusmain.e_fenr;
                if (hotkeyCode == 1.0) {
                    // Each field number maps to one component: 1-3 colour 4, 4-6 colour 5, 7-9
                    // colour 6, 10-12 colour 7, 13-15 colour 13, 16-21 gradient 1 and 23-28
                    // gradient 2.
                    if (color4Red > 255.0) {
                        // Setting local2 to 1 and continuing skips the fall-through return and
                        // reaches the error branch on the next pass.
                        local2 = 1;
                        continue;
                    } else {
                        if (__macros(68, mode) == -1) {
                            return -1;
                        }
                    }
                } else {
                    if (hotkeyCode == 2.0) {
                        if (color4Green > 255.0) {
                            local2 = 1;
                            continue;
                        } else {
                            if (__macros(68, mode) == -1) {
                                return -1;
                            }
                        }
                    } else {
                        if (hotkeyCode == 3.0) {
                            if (color4Blue > 255.0) {
                                local2 = 1;
                                continue;
                            } else {
                                if (__macros(68, mode) == -1) {
                                    return -1;
                                }
                            }
                        } else {
                            if (hotkeyCode == 4.0) {
                                if (color5Red > 255.0) {
                                    local2 = 1;
                                    continue;
                                } else {
                                    if (__macros(69, mode) == -1) {
                                        return -1;
                                    }
                                }
                            } else {
                                if (hotkeyCode == 5.0) {
                                    if (color5Green > 255.0) {
                                        local2 = 1;
                                        continue;
                                    } else {
                                        if (__macros(69, mode) == -1) {
                                            return -1;
                                        }
                                    }
                                } else {
                                    if (hotkeyCode == 6.0) {
                                        if (color5Blue > 255.0) {
                                            local2 = 1;
                                            continue;
                                        } else {
                                            if (__macros(69, mode) == -1) {
                                                return -1;
                                            }
                                        }
                                    } else {
                                        if (hotkeyCode == 7.0) {
                                            if (color6Red > 255.0) {
                                                local2 = 1;
                                                continue;
                                            } else {
                                                if (__macros(70, mode) == -1) {
                                                    return -1;
                                                }
                                            }
                                        } else {
                                            if (hotkeyCode == 8.0) {
                                                if (color6Green > 255.0) {
                                                    local2 = 1;
                                                    continue;
                                                } else {
                                                    if (__macros(70, mode) == -1) {
                                                        return -1;
                                                    }
                                                }
                                            } else {
                                                if (hotkeyCode == 9.0) {
                                                    if (color6Blue > 255.0) {
                                                        local2 = 1;
                                                        continue;
                                                    } else {
                                                        if (__macros(70, mode) == -1) {
                                                            return -1;
                                                        }
                                                    }
                                                } else {
                                                    if (hotkeyCode == 10.0) {
                                                        if (color7Red > 255.0) {
                                                            local2 = 1;
                                                            continue;
                                                        } else {
                                                            if (__macros(71, mode) == -1) {
                                                                return -1;
                                                            }
                                                        }
                                                    } else {
                                                        if (hotkeyCode == 11.0) {
                                                            if (color7Green > 255.0) {
                                                                local2 = 1;
                                                                continue;
                                                            } else {
                                                                if (__macros(71, mode) == -1) {
                                                                    return -1;
                                                                }
                                                            }
                                                        } else {
                                                            if (hotkeyCode == 12.0) {
                                                                if (color7Blue > 255.0) {
                                                                    local2 = 1;
                                                                    continue;
                                                                } else {
                                                                    if (__macros(71, mode) == -1) {
                                                                        return -1;
                                                                    }
                                                                }
                                                            } else {
                                                                if (hotkeyCode == 13.0) {
                                                                    if (color13Red > 255.0) {
                                                                        local2 = 1;
                                                                        continue;
                                                                    } else {
                                                                        if (__macros(72, mode) == -1) {
                                                                            return -1;
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (hotkeyCode == 14.0) {
                                                                        if (color13Green > 255.0) {
                                                                            local2 = 1;
                                                                            continue;
                                                                        } else {
                                                                            if (__macros(72, mode) == -1) {
                                                                                return -1;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (hotkeyCode == 15.0) {
                                                                            if (color13Blue > 255.0) {
                                                                                local2 = 1;
                                                                                continue;
                                                                            } else {
                                                                                if (__macros(72, mode) == -1) {
                                                                                    return -1;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (hotkeyCode == 16.0) {
                                                                                if (gradient1Part1 > 255.0) {
                                                                                    local2 = 1;
                                                                                    continue;
                                                                                } else {
                                                                                    if (__macros(34, mode) == -1) {
                                                                                        return -1;
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                if (hotkeyCode == 17.0) {
                                                                                    if (gradient1Part2 > 255.0) {
                                                                                        local2 = 1;
                                                                                        continue;
                                                                                    } else {
                                                                                        if (__macros(34, mode) == -1) {
                                                                                            return -1;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    if (hotkeyCode == 18.0) {
                                                                                        if (gradient1Part3 > 255.0) {
                                                                                            local2 = 1;
                                                                                            continue;
                                                                                        } else {
                                                                                            if (__macros(34, mode) == -1) {
                                                                                                return -1;
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        if (hotkeyCode == 19.0) {
                                                                                            if (gradient1Part4 > 255.0) {
                                                                                                local2 = 1;
                                                                                                continue;
                                                                                            } else {
                                                                                                if (__macros(34, mode) == -1) {
                                                                                                    return -1;
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            if (hotkeyCode == 20.0) {
                                                                                                if (gradient1Part5 > 255.0) {
                                                                                                    local2 = 1;
                                                                                                    continue;
                                                                                                } else {
                                                                                                    if (__macros(34, mode) == -1) {
                                                                                                        return -1;
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                if (hotkeyCode == 21.0) {
                                                                                                    if (gradient1Part6 > 255.0) {
                                                                                                        local2 = 1;
                                                                                                        continue;
                                                                                                    } else {
                                                                                                        if (__macros(34, mode) == -1) {
                                                                                                            return -1;
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    // Field number 22 has no branch, so it falls through
                                                                                                    // like any unlisted field number and returns 1 with
                                                                                                    // no check.
                                                                                                    if (hotkeyCode == 23.0) {
                                                                                                        if (gradient2Part1 > 255.0) {
                                                                                                            local2 = 1;
                                                                                                            continue;
                                                                                                        } else {
                                                                                                            if (__macros(35, mode) == -1) {
                                                                                                                return -1;
                                                                                                            }
                                                                                                        }
                                                                                                    } else {
                                                                                                        if (hotkeyCode == 24.0) {
                                                                                                            if (gradient2Part2 > 255.0) {
                                                                                                                local2 = 1;
                                                                                                                continue;
                                                                                                            } else {
                                                                                                                if (__macros(35, mode) == -1) {
                                                                                                                    return -1;
                                                                                                                }
                                                                                                            }
                                                                                                        } else {
                                                                                                            if (hotkeyCode == 25.0) {
                                                                                                                if (gradient2Part3 > 255.0) {
                                                                                                                    local2 = 1;
                                                                                                                    continue;
                                                                                                                } else {
                                                                                                                    if (__macros(35, mode) == -1) {
                                                                                                                        return -1;
                                                                                                                    }
                                                                                                                }
                                                                                                            } else {
                                                                                                                if (hotkeyCode == 26.0) {
                                                                                                                    if (gradient2Part4 > 255.0) {
                                                                                                                        local2 = 1;
                                                                                                                        continue;
                                                                                                                    } else {
                                                                                                                        if (__macros(35, mode) == -1) {
                                                                                                                            return -1;
                                                                                                                        }
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    if (hotkeyCode == 27.0) {
                                                                                                                        if (gradient2Part5 > 255.0) {
                                                                                                                            local2 = 1;
                                                                                                                            continue;
                                                                                                                        } else {
                                                                                                                            if (__macros(35, mode) == -1) {
                                                                                                                                return -1;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        if (hotkeyCode == 28.0) {
                                                                                                                            if (gradient2Part6 > 255.0) {
                                                                                                                                local2 = 1;
                                                                                                                                continue;
                                                                                                                            } else {
                                                                                                                                if (__macros(35, mode) == -1) {
                                                                                                                                    return -1;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the value is in range or the field number matches no branch; either
                // way the check passes.
                abortFlag = 0;
                if (abortFlag == 0) {
                    return 1;
                }
            }
            // Only reached with local2 set to 1, meaning the checked component exceeds 255.
            if (local2 == 0 || local2 == 1) {
                int local3 = 0;
                // The value itself is left unchanged; only the message is shown, and the caller
                // gets -1.
                errorMessage = ebus.getString("Größter zulässiger Wert ist 255");
                if (__macros(57, mode) == -1) {
                    return -1;
                }
                abortFlag = 1;
                // startFlags is set to -999 before the -1 return, so callers can tell the check
                // failed.
                startFlags = -999;
                if (abortFlag == 1) {
                    return -1;
                }
            }
            break;
        }
        return 1;
    }

    /**
     * Redraws the gradient 1 preview only when a colour or the direction differs from the last
     * drawn state.
     */
    private int updateGradient1(int mode) {
        int local1 = 0;
        int local2 = 0;
        // The direction compared here is the index left by the previous call, because the loop
        // that recomputes it from gradient1Choice runs only after this test.
        if (gradient1Part1 == mainGradient1Index && gradient1Part2 == mainGradient1GreenSaved && gradient1Part3 == mainGradient1BlueSaved && gradient1Part4 == mainGradient2Index && gradient1Part5 == mainGradient2GreenSaved && gradient1Part6 == mainGradient2BlueSaved && gradient1Index == mainGradientDirection) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        // The snapshot is taken before gradient1Index is recomputed, so it stores the previous
        // direction, not the current one.
        mainGradientDirection = (int) gradient1Index;
        mainGradient2Index = gradient1Part4;
        mainGradient2GreenSaved = gradient1Part5;
        mainGradient2BlueSaved = gradient1Part6;
        mainGradient1Index = gradient1Part1;
        mainGradient1GreenSaved = gradient1Part2;
        mainGradient1BlueSaved = gradient1Part3;
        // Direction defaults to 0 when gradient1Choice matches none of the four entries of
        // directionOptions.
        gradient1Index = 0L;
        loopIndex = 1L;
        // directionOptions holds four entries separated by ";"; the 1-based entry that matches
        // gives a 0-based index, for example a match on the third entry yields 2.
        while (loopIndex <= 4L) {
            if (ebusmain.__vgl(gradient1Choice, 1, EbusStatic.substr(directionOptions, ";", (int) loopIndex))) {
                gradient1Index = (int) (loopIndex - 1L);
            }
            loopIndex += 1L;
        }
        // The RGB values are cast to int, so any fractional part is dropped before drawing.
        dataValue = ebusmain.__gr_fillrect_gradient(mode, this, 9.0, 53.0, 1.9, 5.0, (int) gradient1Part1, (int) gradient1Part2, (int) gradient1Part3, (int) gradient1Part4, (int) gradient1Part5, (int) gradient1Part6, (int) gradient1Index, -1);
        return 1;
    }

    /**
     * Redraws the gradient 2 preview only when its colours or direction changed since the last
     * draw.
     */
    private int updateGradient2(int mode) {
        int local1 = 0;
        int local2 = 0;
        // gradient1Index is reused here as a scratch value for gradient 2's direction, so it no
        // longer holds gradient 1's direction afterwards.
        gradient1Index = 0L;
        loopIndex = 1L;
        while (loopIndex <= 4L) {
            if (ebusmain.__vgl(gradient2Choice, 1, EbusStatic.substr(directionOptions, ";", (int) loopIndex))) {
                gradient1Index = (int) (loopIndex - 1L);
            }
            loopIndex += 1L;
        }
        // Unlike updateGradient1, the direction is recomputed before the comparison, so a changed
        // choice alone triggers a redraw.
        if (gradient2Part1 == gradient2Part1Saved && gradient2Part2 == gradient2Part2Saved && gradient2Part3 == gradient2Part3Saved && gradient2Part4 == gradient2Part4Saved && gradient2Part5 == gradient2Part5Saved && gradient2Part6 == gradient2Part6Saved && gradient1Index == gradient2DirectionSaved) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient2DirectionSaved = (int) gradient1Index;
        gradient2Part4Saved = gradient2Part4;
        gradient2Part5Saved = gradient2Part5;
        gradient2Part6Saved = gradient2Part6;
        gradient2Part1Saved = gradient2Part1;
        gradient2Part2Saved = gradient2Part2;
        gradient2Part3Saved = gradient2Part3;
        dataValue = ebusmain.__gr_fillrect_gradient(mode, this, 13.0, 53.0, 1.9, 5.0, (int) gradient2Part1, (int) gradient2Part2, (int) gradient2Part3, (int) gradient2Part4, (int) gradient2Part5, (int) gradient2Part6, (int) gradient1Index, -1);
        return 1;
    }

    /**
     * Opens the colour dialog preset with colour 4; a cancelled dialog changes nothing and returns
     * 1.
     */
    private int pickColor4(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color4Red;
        chosenGreen = (int) color4Green;
        chosenBlue = (int) color4Blue;
        colorDialogTitle = ebus.getString("Farbe Markierung");
        {
            // returnCode 0 means the dialog was cancelled; the chosen values are read only when it
            // is non-zero.
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        // chooseFontCode only holds the colour dialog's return code here, despite its name.
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color4Red = chosenRed;
        color4Green = chosenGreen;
        color4Blue = chosenBlue;
        // The display is refreshed before the macro runs, so the fields already show the new
        // colour.
        __displayAll(0);
        if (__macros(68, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Same flow as pickColor4 for colour 5, followed by macro 69.
     */
    private int pickColor5(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color5Red;
        chosenGreen = (int) color5Green;
        chosenBlue = (int) color5Blue;
        colorDialogTitle = ebus.getString("Farbe Hervorhebung");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color5Red = chosenRed;
        color5Green = chosenGreen;
        color5Blue = chosenBlue;
        __displayAll(0);
        if (__macros(69, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Same flow as pickColor4 for colour 6, followed by macro 70.
     */
    private int pickColor6(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color6Red;
        chosenGreen = (int) color6Green;
        chosenBlue = (int) color6Blue;
        colorDialogTitle = ebus.getString("Farbe Mainwindow");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color6Red = chosenRed;
        color6Green = chosenGreen;
        color6Blue = chosenBlue;
        __displayAll(0);
        if (__macros(70, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Same flow as pickColor4 for colour 7, followed by macro 71.
     */
    private int pickColor7(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color7Red;
        chosenGreen = (int) color7Green;
        chosenBlue = (int) color7Blue;
        colorDialogTitle = ebus.getString("Farbe Window");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color7Red = chosenRed;
        color7Green = chosenGreen;
        color7Blue = chosenBlue;
        __displayAll(0);
        if (__macros(71, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Same flow as pickColor4 for colour 13, followed by macro 72.
     */
    private int pickColor13(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color13Red;
        chosenGreen = (int) color13Green;
        chosenBlue = (int) color13Blue;
        colorDialogTitle = ebus.getString("Farbe SELECT/SELECTA");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color13Red = chosenRed;
        color13Green = chosenGreen;
        color13Blue = chosenBlue;
        __displayAll(0);
        if (__macros(72, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Sets the start colour of gradient 1, gradient1Part1 to gradient1Part3, then runs macro 34.
     */
    private int pickGradient1Part1(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient1Part1;
        chosenGreen = (int) gradient1Part2;
        chosenBlue = (int) gradient1Part3;
        colorDialogTitle = ebus.getString("Farbverlauf Mainwindow");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient1Part1 = chosenRed;
        gradient1Part2 = chosenGreen;
        gradient1Part3 = chosenBlue;
        __displayAll(0);
        if (__macros(34, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Sets the end colour of gradient 1, gradient1Part4 to gradient1Part6; it shares its dialog
     * title and macro 34 with the start colour.
     */
    private int pickGradient1Part4(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient1Part4;
        chosenGreen = (int) gradient1Part5;
        chosenBlue = (int) gradient1Part6;
        colorDialogTitle = ebus.getString("Farbverlauf Mainwindow");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient1Part4 = chosenRed;
        gradient1Part5 = chosenGreen;
        gradient1Part6 = chosenBlue;
        __displayAll(0);
        if (__macros(34, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Sets the start colour of gradient 2, gradient2Part1 to gradient2Part3, then runs macro 35.
     */
    private int pickGradient2Part1(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient2Part1;
        chosenGreen = (int) gradient2Part2;
        chosenBlue = (int) gradient2Part3;
        colorDialogTitle = ebus.getString("Farbverlauf Window");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient2Part1 = chosenRed;
        gradient2Part2 = chosenGreen;
        gradient2Part3 = chosenBlue;
        __displayAll(0);
        if (__macros(35, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Sets the end colour of gradient 2, gradient2Part4 to gradient2Part6, then runs macro 35.
     */
    private int pickGradient2Part4(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient2Part4;
        chosenGreen = (int) gradient2Part5;
        chosenBlue = (int) gradient2Part6;
        colorDialogTitle = ebus.getString("Farbverlauf Window");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient2Part4 = chosenRed;
        gradient2Part5 = chosenGreen;
        gradient2Part6 = chosenBlue;
        __displayAll(0);
        if (__macros(35, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Copies the stored button, radio and checkbox names back into ebusmain.
     */
    private int restoreNames(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.eb_push_name = pushButtonName;
        ebusmain.eb_radio_name = radioButtonName;
        ebusmain.eb_check_name = checkBoxName;
        return 1;
    }

    private int activateTab(int mode) {
        int local1 = 0;
        int local2 = 0;
        // The tab container is activated only while tabconState is 0.
        if (tabconState == 0L) {
            int local3;
            dataValue = local3 = local1 + ebusmain.__activateTabcon(0, 2);
        }
        return 1;
    }

    /**
     * When iconFlagPrimary equals the checked character, iconCheck is set to that character and
     * field 3 is enabled with 0; otherwise it is enabled with 1. Either call is skipped when
     * maske20 is null.
     */
    private int checkIconFlag(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (ebusmain.__vgl(iconFlagPrimary, 1, ebusmain.__chr(ebusmain.eb_check_n))) {
            iconCheck = ebusmain.__chr(ebusmain.eb_check_n);
            __display(6, 3);
            if (maske20 != null) {
                maske20.enableField(0, 3);
            }
        } else {
            if (maske20 != null) {
                maske20.enableField(1, 3);
            }
        }
        return 1;
    }

    /**
     * Only clears the text and marks the reset as pending; finishLogReset does the actual work.
     */
    private int resetLogFile(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.eb_push_name = pushButtonName;
        ebusmain.eb_radio_name = radioButtonName;
        ebusmain.eb_check_name = checkBoxName;
        logFileContentText = "";
        logResetPending = 1;
        return 1;
    }

    /**
     * Runs only once per reset, because logResetPending is cleared before anything else.
     */
    private int finishLogReset(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (logResetPending == 1L) {
            logResetPending = 0;
            if (__macros(73, mode) == -1) {
                return -1;
            }
            // Pushes an end key back into input, then switches to mask 7 unless it is already the
            // active mask; the method returns -1.
            ebusmain.__ungetchar(mode, this, ebusmain.e_end, 0);
            abortFlag = 1;
            displayMode2 = 7;
            startFlags = 3;
            if (activeMaskNo != displayMode2) {
                __masken(7, null, 1, 0, -1);
            }
            if (abortFlag == 1) {
                return -1;
            }
        }
        return 1;
    }

    /**
     * An empty read result counts as a missing file, so an existing empty log file also gets the
     * "does not exist" message and is not deleted.
     */
    private int deleteLogFile(int mode) {
        int local1 = 0;
        int local2 = 0;
        scratchString = ebusmain.__get_file_from_client(logFileName, 0);
        if (ebusmain.__vgl(scratchString, 1, "")) {
            errorMessage = ebus.getString("Die Log-Datei existiert nicht.");
            if (__macros(57, mode) == -1) {
                return -1;
            }
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        ebusmain.__kill(logFileName);
        // Any non-zero ok1 after __kill is reported with its number and e_errortext; the shown
        // text is then left as it was.
        if (ebusmain.ok1 != 0) {
            errorMessage = ebus.getString("Fehler") + ebusmain.__str(1, ebusmain.ok1) + ebus.getString(" beim Löschen der Log-Datei: ") + ebusmain.e_errortext;
            if (__macros(57, mode) == -1) {
                return -1;
            }
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        logFileContentText = "";
        __display(7, 3);
        errorMessage = ebus.getString("Die Log-Datei wurde gelöscht.");
        if (__macros(57, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Sets the column to the text's length, for example 12 for a 12-character text.
     */
    private int setColumn(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.__setcol((int) (long) logFileContentText.length());
        return 1;
    }

    /**
     * Only listbox change codes 3 to 6 count. When languageCode becomes the first list entry,
     * countryCode is set to the first country entry and field 2 of display 8 is refreshed.
     */
    private int languageChanged(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (ebusmain.e_listbox_change >= 3 && ebusmain.e_listbox_change <= 6 && ebusmain.__vgl(languageCode, 1, languageList[1])) {
            countryCode = countryList[1];
            __display(8, 2);
        }
        return 1;
    }

    /**
     * Mirror of languageChanged: selecting the first country entry sets languageCode to the first
     * language entry and refreshes field 1 of display 8.
     */
    private int countryChanged(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (ebusmain.e_listbox_change >= 3 && ebusmain.e_listbox_change <= 6 && ebusmain.__vgl(countryCode, 1, countryList[1])) {
            languageCode = languageList[1];
            __display(8, 1);
        }
        return 1;
    }

    /**
     * The reset is unconditional; the message is shown afterwards, and only a -1 from the macro is
     * passed on.
     */
    private int resetSelection(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.__reset_select();
        errorMessage = ebus.getString("Die gespeicherten Selecteinstellungen wurden gelöscht.");
        if (__macros(57, mode) == -1) {
            return -1;
        }
        return 1;
    }

}
