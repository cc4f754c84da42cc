package unnamed;

import geometry2.Vector2;

public class FormatUtil {
    public String rawValue;
    public String baseName;
    public String displayName;
    public boolean hasMarker;
    public boolean hasTail;
    public boolean hasHead;
    public boolean hasGroup;
    public boolean hasSection;
    public int variant;
    public int index;
    public boolean hasRange;
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "";
        int length = data.length();
        char chunk = '\u0006';
        int pos = -1;
        int key = 4;
        boolean second = false;
        java.util.Arrays.fill(decoded, "");
        if(length > 0) while(true){
            pos++;
            char[] chars = data.substring(pos, pos + chunk).toCharArray();
            int n = 0;
            do {
                int mask;
                switch(n % 7){
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 124;
                        break;
                    case 3:
                        mask = 94;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 55;
                        break;
                    default:
                        mask = 66;
                        break;
                }
                chars[n] = (char)(chars[n] ^ (key ^ mask));
                n++;
            } while(n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunk;
            if(pos < length){
                chunk = data.charAt(pos);
                continue;
            }
            if(second)
                break;
            data = "";
            length = data.length();
            chunk = '\u0011';
            pos = -1;
            key = 53;
            second = true;
        }
        strings = decoded;
    }

    public FormatUtil(String value){
        rawValue = value;
        hasMarker = rawValue.contains(strings[9]);
        hasTail = rawValue.contains(strings[32]);
        hasHead = rawValue.contains(strings[19]);
        variant = -1;
        if(rawValue.contains(strings[12]))
            variant = 1;
        if(rawValue.contains(strings[6]))
            variant = 2;
        index = parseIndex(rawValue);
        hasGroup = rawValue.contains(strings[4]);
        hasSection = rawValue.contains(strings[5]);
        baseName = normalize(rawValue);
        displayName = stripAffixes(rawValue,true,false);
        hasRange = rawValue.contains(strings[0]);
    }

    public static int parseIndex(String value){
        int out = -1;

        if(value.contains(strings[24])){
            String suff = value.split(strings[28])[1];
            suff = suff.split(strings[7])[0];
            out = Integer.parseInt(suff);
        }

        return out;
    }

    public static String extractBase(String value){
        String base = "";
        if(value.contains(strings[24])){
            base = strings[24] + value.split(strings[23])[1].split(strings[1])[0];
        }
        return base+"";
    }
    public static String stripAffixes(String value, boolean isInput, boolean isOutput){
        String out = value;
        out = out.replace(strings[4],"");
        out = out.replace(strings[5],"");
        if(!isInput){
            out = out.replace(strings[12],"");
            out = out.replace(strings[6],"");
        }
        if(!isOutput){
            out = out.replace(extractBase(value),"");
        }
        return out;
    }

    public static String normalize(String value){
        String base = extractBase(value);
        String out = value;
        out = out.replace(strings[33],"");
        out = out.replace(strings[10],"");
        out = out.replace(strings[22],"");
        out = out.replace(strings[18],"");
        out = out.replace(strings[20],"");
        out = out.replace(strings[14],"");
        out = out.replace(strings[17],"");
        out = out.replace(strings[27],"");
        out = out.replace(strings[26],"");
        out = out.replace(base,"");
        return out;
    }

    public static String buildKey(String base, int variant, int index, boolean preV, boolean preG, boolean preS, boolean postG, boolean postS){
        int m = modeCode();

        String out = strings[15];
        if(strings[21].equals(base)){
            out += strings[8];
            switch(variant){
                case 1:
                    out += strings[12];
                    if(m == 0){
                        break;
                    }
                case 2:
                    out += strings[6];
                    break;
            }

            if(index != -1){
                out += strings[24]+index+"";
            }

            return out;
        }
        if(preS){
            out += strings[30];
            switch(variant){
                case 1:
                    out += strings[12];
                    if(m == 0){
                        break;
                    }
                case 2:
                    out += strings[6];
                    break;

            }

            if(index != -1){
                out += strings[24]+index+"";
            }


            if(postG){
                out += strings[4];
            }

            return out;
        }



        if(preG)
            out += strings[9];

        out += ""+base+"";

        if(!preG){
            if(!base.toLowerCase().contains(strings[13]) && !base.toLowerCase().contains(strings[2])) {
                out += preV ? strings[19] : strings[16];
            }
        }

        switch(variant){
            case 1:
                out += strings[12];
                if(m == 0){
                    break;
                }
            case 2:
                out += strings[6];
                break;

        }

        if(index != -1){
            out += strings[24]+index+"";
        }

        if(postG){
            out += strings[4];
        }

        if(!preG && postS){
            out += strings[5];
        }

        return out;
    }

    public static String buildSimpleKey(String base, int variant, int index) {
        int m = getMode();
        String out = buildBaseKey(base);


        switch(variant){
            case 1:
                out += strings[12];
                if(m != 0){
                    break;
                }
            case 2:
                out += strings[6];
                break;

        }

        if(index != -1){
            out += strings[3]+index+"";
        }

        return out;
    }

    public static String buildBaseKey(String base){
        String out = "";
        if(strings[11].equalsIgnoreCase(base)){
            out = strings[25];
        }else {
            out += strings[29];
            out += strings[31];
            out += "" + base + "";
        }
        return out;
    }

    public static Object lookupValue(PropertyMap map, String base, int variant, int index, boolean preV, boolean preG, boolean preS, boolean postG, boolean postS){

        String key = buildKey(base,variant,index,preV,preG,preS,postG,postS);
        if(map.has(key)){
            return map.get(key);
        }
        key = buildKey(base,-1,index,preV,preG,preS,postG,postS);
        if(map.has(key)){
            return map.get(key);
        }
        key = buildKey(base,-1,-1,preV,preG,preS,postG,postS);
        if(map.has(key)){
            return map.get(key);
        }

        return null;
    }

    public static Object lookupForSpec(PropertyMap map,FormatUtil spec){
        return lookupValue(map,spec.baseName,spec.variant,spec.index,spec.hasHead,spec.hasMarker,spec.hasTail,false,false);
    }

    public static int checkRange(PropertyMap map, String key, int variant, int index, Vector2 range){
        int m = modeCode();
        if(map == null || key == null || range == null)
            return -1;
        Double v = (Double) lookupValue(map,key,variant,index,false,false,false,false,false);
        if(v == null)
            return -1;
        if(AngleUtil.isRadians(buildKey(key,variant,index,false,false,false,false,false))){
            double angle = v;
            if(angle < 0) {
                angle = angle + Math.PI;
                if(m != 0)
                    angle = angle - Math.PI;
            }
            while(angle > Math.PI){
                angle = angle - Math.PI;
            }
            if(angle > range.x && angle < range.y)
                return 1;
            if((angle-Math.PI) > range.x && (angle-Math.PI) < range.y)
                return 1;
            return 0;
        }else if(v > range.x && v < range.y){
            return 1;
        }else{
            return 0;
        }
    }
    private static int mode = 47;
    public static void setMode(int m){
        mode = m;
    }
    public static int getMode(){
        return mode;
    }
    public static int modeCode(){
        if(getMode() == 0)
            return 114;
        return 0;
    }

}
