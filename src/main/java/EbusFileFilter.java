import java.io.File;
import java.io.FilenameFilter;

public class EbusFileFilter implements FilenameFilter {
    private char[] pattern;
    private int acceptMode;

    public EbusFileFilter(final String pattern, final int acceptMode) {
        // The pattern is uppercased once, and the name is uppercased in accept, so matching
        // ignores case.
        this.pattern    =  pattern.toUpperCase().toCharArray();
        this.acceptMode = acceptMode;
    }

/*
 *  * matches zero or more chars
 *  ? matches exactly one char
 */

    @Override
    public boolean accept(final File dir, final String name) {
        // Mode 1 rejects directories and mode 2 rejects files; any other mode accepts both before
        // the pattern is tested.
        if (new File(dir, name).isDirectory()) {
            if (acceptMode == 1) {
                return false;
            }
        } else { // files
            if (acceptMode == 2) { // accept nur directories
                return false;
            }
        }
        // An empty pattern matches nothing.
        if (pattern.length == 0) {
            return false;
        }
        final String upperName = name.toUpperCase();
        int nameIndex = 0;
        for(int patternIndex = 0; patternIndex < pattern.length; patternIndex++) {
            final char ch = pattern[patternIndex];
            if(ch == '*') {
                // match next char from pattern at next occurence
                // find first pattern char after the '*'s
                int nextPatternIndex = patternIndex;
                while(nextPatternIndex < pattern.length && pattern[nextPatternIndex] == '*') {
                    nextPatternIndex++;
                }
                // A pattern that ends in one or more '*' accepts whatever is left of the name.
                if(nextPatternIndex >= pattern.length) {
                    // pattern ends with '*', remaining name won't matter anymore
                    return true;
                }
                if (nameIndex >= upperName.length())  {
                    return false;
                }
                boolean foundWildRest = false;
                nameIndexLoop:
                for(int nextNameIndex = nameIndex; nextNameIndex < upperName.length(); nextNameIndex++) {
                    if( (pattern[nextPatternIndex] == '?' ||
                        upperName.charAt(nextNameIndex) == pattern[nextPatternIndex]) &&
                        matchesFrom(nextPatternIndex, upperName, nextNameIndex)) {
                            foundWildRest = true;
                            nameIndex = nextNameIndex;
                            break nameIndexLoop;
                    }
                }
                // When no occurrence of the char after '*' lets the rest of the pattern match, the
                // loop stops and the final length check rejects the name.
                if(!foundWildRest) {
                    break;
                } 
            } else if(ch == '?') {
                if(nameIndex >= upperName.length()) {
                    return false;
                }
                nameIndex++;
            }
            else {
                // literal char, match it
                if(nameIndex < upperName.length() && pattern[patternIndex] == upperName.charAt(nameIndex)) {
                    nameIndex++;
                } else { // sorry, name doesn't match
                    return false;
                }
            }
        }
        // The whole name must be used up. For example, "A?" matches "AB" but not "ABC".
        if(nameIndex == upperName.length()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean matchesFrom(final int p, final String name, final int n) {
        if (p == pattern.length) {
            return n == name.length();
        }
        if (pattern[p] == '*') {
            return matchesFrom(p + 1, name, n) || (n < name.length() && matchesFrom(p, name, n + 1));
        }
        return n < name.length() && (pattern[p] == '?' || pattern[p] == name.charAt(n))
                && matchesFrom(p + 1, name, n + 1);
    }
}
