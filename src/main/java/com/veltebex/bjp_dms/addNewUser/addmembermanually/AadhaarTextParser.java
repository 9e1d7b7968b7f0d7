/*
 * Reads OCR text blocks from an Aadhaar card scan, decides whether they show the front or the back
 * of the card, and collects the fields it finds into an Article. The constructor sorts the blocks
 * into reading order. extractDetails then passes each block through processFrontLine and
 * processBackText, whose parse and similarity helpers fill aadhaarDetails and raise frontScore or
 * backScore. The first side whose score reaches AppConstants.MIN_SCAN_SCORE decides the result and
 * the value written to AddMemberScannerActivity.scanStep, with the front checked before the back.
 * Scores and details are fields that are never reset, so a second extractDetails call on the same
 * instance adds to the earlier totals.
 */
package com.veltebex.bjp_dms.addNewUser.addmembermanually;

import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;
import com.veltebex.bjp_dms.model.Article;
import com.veltebex.bjp_dms.utility.AppConstants;
import com.veltebex.bjp_dms.utility.AppDataHelper;

import org.apache.commons.text.similarity.LevenshteinDistance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class AadhaarTextParser {

    Article aadhaarDetails;

    /**
     * Points gathered per side; each helper adds one point for each clue it finds.
     */
    public  int frontScore = 0;
    public  int reserveScore = 0;
    public  int backScore = 0;


    public  int matchCount = 0;

    SparseArray<TextBlock> textBlocks;

    AppDataHelper helper;

    public AadhaarTextParser(SparseArray<TextBlock> items) {
        // Sorting happens once here, and setNameFromDobLine relies on the resulting keys 0..n-1
        // following reading order.
        textBlocks = sortByPosition(items);
        aadhaarDetails  = new Article();
        helper = new AppDataHelper();
    }

    // blocks on roughly the same line are ordered left to right, others top to bottom
    private static int compareByPosition(TextBlock first, TextBlock second) {

        RectF firstBounds = new RectF(first.getComponents().get(0).getBoundingBox());
        RectF secondBounds = new RectF(second.getComponents().get(0).getBoundingBox());

        float firstKey;
        float secondKey;
        // Only each block's first component is used for position. Centres less than 12 apart
        // vertically count as one line: centres 100 and 108 compare by left edge, while centres
        // 100 and 130 compare by centre Y, so the upper block sorts first.
        if (secondBounds.centerY() < firstBounds.centerY() + 12 && secondBounds.centerY() > firstBounds.centerY() - 12)
        {
            firstKey = firstBounds.left;
            secondKey = secondBounds.left;
        }
        else
        {
            firstKey = firstBounds.centerY();
            secondKey = secondBounds.centerY();
        }

        return Float.compare( firstKey, secondKey);
    }




    private SparseArray<TextBlock> sortByPosition(SparseArray<TextBlock> origin) {
        if (origin == null) return null;
        int size = origin.size();
        // Null or empty input yields null rather than an empty array.
        if (size == 0) return null;

        SparseArray<TextBlock> output = new SparseArray<TextBlock>(size);
        List<TextBlock> elements = new ArrayList<TextBlock>();


        for (int index = 0; index < size; index++) {
            elements.add(origin.valueAt(index));
        }


        List<TextBlock> resultList = elements
                .stream()
                .sorted((first, second) ->compareByPosition(first,second))
                .collect(Collectors.toList());


        // Re-keys the blocks as 0..n-1 so that key order equals reading order; the detector's
        // original keys are dropped.
        for(int i=0;i<resultList.size();i++){
            output.append(i, resultList.get(i));
        }

        return output;
    }


    // scores every text block for the front and the back side and returns the details of the side that matched
    public Article extractDetails(){

        // Every block is offered to both the front and the back checks, so a block can add points
        // to both sides.
        for (int index = 0; index < textBlocks.size(); index++) {

            //extract scanned text blocks here
            TextBlock tBlock = textBlocks.valueAt(index);

            //check for front
            processFrontLine(tBlock.getValue());

            // check for back
            processBackText(tBlock.getValue());

            if(tBlock!=null) {
                tBlock.getValue();
            }
        }

        if(frontScore >= AppConstants.MIN_SCAN_SCORE && aadhaarDetails !=null){

            AddMemberScannerActivity.scanStep = 1;

            Log.d("ScoreAdhaar",frontScore+" **********************************");
            Log.d("Name Detected",aadhaarDetails.getName()+"");

            // A front match counts only if a name is found above the DOB line; otherwise the scan
            // returns null even though the score was reached.
            if (setNameFromDobLine()) return aadhaarDetails;
            else return null;
        }else if(backScore >= AppConstants.MIN_SCAN_SCORE && aadhaarDetails !=null){

            AddMemberScannerActivity.scanStep = 2;

            Log.d("ScoreAdhaarBack",backScore+" **********************************");
            Log.d("Name Detected",aadhaarDetails.getName()+"");
            return aadhaarDetails;
        }else {
            return null;
        }
    }

    public void processFrontLine(String screenText){
        // date of birth check
        Date dateOfBirth = parseDateOfBirth(screenText);
        if (dateOfBirth != null) {
            // Stored in AppDataHelper's display format, not as the raw card text.
            aadhaarDetails.setDateOfBirth(helper.formatDisplayDate(dateOfBirth));
        }
        parseGender(screenText);

        parseAadhaarNumber(screenText);

        double similarity = governmentSimilarity(screenText);

        Log.d("Match Percent",""+similarity);
        if(similarity>0.25){
            frontScore++;
        }
    }

    public void processBackText(String screenText){
        parseAddress(screenText);
        checkFatherLine(screenText);
        parsePincode(screenText);
        parseAadhaarNumber(screenText);
        double similarity = wwwSimilarity(screenText);
        if(similarity>0.25) {
            backScore++;
        }
        similarity = addressSimilarity(screenText);
        if(similarity>0.25) {
            backScore++;
        }

        // The authority line needs a stricter 0.5; with a 40-character reference, only blocks
        // under 80 characters can exceed it.
        double uidaiMatch = uidaiSimilarity(screenText);

        Log.d("Match Percent",""+uidaiMatch);
        if(uidaiMatch>0.5){
            backScore++;
        }
    }




    public double governmentSimilarity(String screenText){
        String s1 = "Government of India";
        String s2 = screenText;
        LevenshteinDistance stringSimilarity = new LevenshteinDistance();
        // Similarity is 1 minus the edit distance over the longer length, after lowercasing both.
        // OCR reading "Govemment of India" gives distance 2 over 19 characters, about 0.89.
        // Because the distance is at least the length difference, blocks of 76 or more characters
        // can never exceed the 0.25 threshold.
        double result = 1 - ((double) stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / Math.max(s2.length(),s1.length()));
        Log.d("Govt Comparision",result+"" );
        return (1 - (stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / (double) Math.max(s2.length(),s1.length())));
    }

    public double uidaiSimilarity(String screenText){
        String s1 = "Unique Identification Authority of India";
        String s2 = screenText;
        LevenshteinDistance stringSimilarity = new LevenshteinDistance();
        return (1 - (stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / (double) Math.max(s2.length(),s1.length())));
    }

    /**
     * Short keywords pass only with short blocks: against "www" similarity is at most 3 divided by
     * the block length, so only blocks under 12 characters exceed 0.25. For "address" the limit is
     * under 28 characters.
     */
    public double wwwSimilarity(String screenText){
        String s1 = "www";
        String s2 = screenText;
        LevenshteinDistance stringSimilarity = new LevenshteinDistance();
        double result = 1 - ((double) stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / Math.max(s2.length(),s1.length()));
        Log.d("www Comparision",result+"" );
        return (1 - (stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / (double) Math.max(s2.length(),s1.length())));
    }

    public double addressSimilarity(String screenText){
        String s1 = "address";
        String s2 = screenText;
        LevenshteinDistance stringSimilarity = new LevenshteinDistance();
        double result = 1 - ((double) stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / Math.max(s2.length(),s1.length()));
        Log.d("www Comparision",result+"" );
        return (1 - (stringSimilarity.apply(s1.toLowerCase(),s2.toLowerCase()) / (double) Math.max(s2.length(),s1.length())));
    }

    public Date parseDateOfBirth(String screenText){
        // The day must be 01-31, the month 01-12 and the year 19xx or 20xx, preceded somewhere by
        // "DOB" and a whitespace character. "DOB: 05/11/1990" gives the groups "05", "11", "19"
        // and "90", which are rejoined as 05/11/1990.
        Pattern datePattern = Pattern.compile(".*(DOB.*[\\s])(0[1-9]|[12][0-9]|3[01])[/](0[1-9]|1[012])[/](19|20)([0-9][0-9]).*");
        Matcher dobMatcher = datePattern.matcher(screenText);
        if(dobMatcher.find()) {
            // The point is added on a pattern match even if the parsing below then fails.
            frontScore++;
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Log.d("Date Of Birth",dobMatcher.group(1));
                Log.d("Date Of Birth",dobMatcher.group(2).length()+"");
                Log.d("Date Of Birth",dobMatcher.group(3).length()+"");
                Log.d("Date Of Birth",dobMatcher.group(4).length()+"");
                Log.d("Date Of Birth",dobMatcher.group(5).length()+"");
                return dateFormat.parse(dobMatcher.group(2) + "/" + dobMatcher.group(3) + "/" + dobMatcher.group(4) + dobMatcher.group(5));
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    public void parseAddress(String screenText){
        // Only blocks longer than 30 characters that carry an "address:" label count. With commas,
        // the whole block is stored as the address, and three or more comma-separated parts add a
        // second point.
        if(screenText.length() > 30 && screenText.toLowerCase().contains("address:")) {
            if(screenText.contains(",")){
                String[] splitArray = screenText.split(",");
                aadhaarDetails.setAddress(screenText);
                backScore++;
                if(splitArray.length > 2){
                    backScore++;
                }
            }else if(screenText.contains(".")){
                // The dot-separated form is accepted only when it contains a pin code already
                // stored. parsePincode runs after parseAddress in processBackText, so that code
                // comes from an earlier block. Part 0 becomes the father's name and part 2 the
                // address.
                if((aadhaarDetails.getPincode()!=null && screenText.contains(aadhaarDetails.getPincode()))){
                    String[] splitAddress = screenText.split("\\.");
                    if(splitAddress.length > 2 ){
                        backScore++;
                        aadhaarDetails.setFatherName(splitAddress[0]);
                        aadhaarDetails.setAddress(splitAddress[2]);
                        Log.d("********FatherName","found");
                        Log.d("********Address","found");
                    }
                }
            }
        }
    }
    public void checkFatherLine(String screenText){
        // All three markers end in "O:", so any text containing "O:" scores here.
        if(screenText.contains("SIO:") || screenText.contains("O:") || screenText.contains("S/O:")){
            backScore++;
        }
    }


    public void parseGender(String screenText){
        // "FEMALE" contains "MALE", so it is checked first
        if(screenText.contains("FEMALE")) {
            frontScore++;
            aadhaarDetails.setGender("FEMALE");
        }else if(screenText.contains("MALE")) {
            frontScore++;
            aadhaarDetails.setGender("MALE");
        }
    }

    public void parseAadhaarNumber(String screenText){
        // The whole block must match: three groups of four digits separated by single whitespace
        // characters. The full block text, not just the digits, is stored, and a point goes to
        // each side.
        if(Pattern.matches(".*([0-9]{4})\\s([0-9]{4})\\s([0-9]{4}).*", screenText)){
            frontScore++;
            backScore++;
            Log.d("Adhaar ","found");
            aadhaarDetails.setAadhaarNumber(screenText);
        }
    }

    // the name is the block just above the date of birth line
    public boolean setNameFromDobLine(){
        // Starts at 1 because the name is taken from the previous block, so a "DOB" found only in
        // block 0 gives false. get(index) works as a position lookup because sortByPosition keyed
        // the blocks 0..n-1. Only the first block containing "DOB" is used.
        for (int index = 1; index < textBlocks.size(); index++) {
            if(textBlocks.get(index).getValue().contains("DOB")){
                aadhaarDetails.setName(textBlocks.get(index-1).getValue());
                return  true;
            }
        }
        return  false;
    }


    public void parsePincode(String screenText){
        // the pin code is kept to recognise the address line
        Pattern pinCodePattern = Pattern.compile(".*([0-9]{6}).*");
        Matcher pinCodeMatcher = pinCodePattern.matcher(screenText);
        // Any run of six digits counts, so "Bengaluru 560001" stores "560001". A spaced number
        // such as "1234 5678 9012" has no six-digit run and does not count. A later match
        // overwrites an earlier one.
        if(pinCodeMatcher.find()) {
            backScore++;
            Log.d("pincode found : ", "yes");
            aadhaarDetails.setPincode(pinCodeMatcher.group(1));

        }
    }
}
