package com.bridalio.http.client.tools;

public class Strings {

    /**
     * Replaces every occurrence of a string. If any argument is null or the
     * string to replace is empty, the input (or an empty string for null) is
     * returned unchanged.
     *
     * @param return_me        string
     * @param string_to_replace a string to replace
     * @param param             a param for replacing
     * @return string with replaced values
     */
    public static String replaceAll(String return_me, String string_to_replace, String param) {
        String result = "";
        // An empty search string is returned unchanged, because indexOf would keep matching at pos
        // and the loop would never advance.
        if (return_me == null || string_to_replace == null || "".equals(string_to_replace) ||
                param == null) {
            result = return_me != null ? return_me : "";
        } else {
            StringBuffer tempStr = new StringBuffer(return_me.length());
            int pos = 0;

            do {
                int position = return_me.indexOf(string_to_replace, pos);
                if (position >= 0) {
                    tempStr.append(return_me.substring(pos, position));
                    tempStr.append(param);
                    pos = position + string_to_replace.length();
                } else {
                    tempStr.append(return_me.substring(pos, return_me.length()));
                    // indexOf returned -1 here, so the tail is copied and the negative pos ends
                    // the loop.
                    pos = position;
                }
            } while (pos >= 0 && pos < return_me.length());
            result = tempStr.toString();
        }

        return result;
    }

    /**
     * Replaces the first occurrence of a string. A null input yields an empty
     * string.
     *
     * @param return_me         string
     * @param string_to_replace a string to replace
     * @param param             a param for replacing
     * @return string with replaced values
     */
    public static String replaceFirst(String return_me, String string_to_replace, String param) {
        String result = "";
        if (return_me != null) {
            result = return_me;
            if (string_to_replace != null && param != null) {
                // An empty search string matches at 0, so param is put in front, e.g. "ab" becomes
                // "xab".
                int position = return_me.indexOf(string_to_replace, 0);
                if (position >= 0) {
                    result = return_me.substring(0, position) + param +
                            return_me.substring(position + string_to_replace.length(), return_me.length());
                }
            }
        }

        return result;
    }
}
