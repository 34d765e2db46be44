/*
 * Reads a whole text file into one string, and splits a string to return its last piece.
 */
package com.obraren.tool.utils;

import com.obraren.app.StringDecryptor;

import android.util.Log;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {



    public static String readFileToString(String path){

        String result = "";

        File file = new File(path);

        // A directory path, or a file that cannot be opened, yields the empty string; if reading
        // fails midway, the lines read so far are returned.
        if(!file.isDirectory()){

            InputStream instream = null;

            try {

                instream = new FileInputStream(file);

                InputStreamReader inputreader
                        = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while(( line = buffreader.readLine()) != null){
                    // readLine strips each line ending, so every line ends in a single \n,
                    // including the last one even when the file lacks a final newline.
                    result += line + "\n";
                }

            } catch (Exception e) {

                Log.d(StringDecryptor.decrypt(""),e.getMessage());

            }finally {

                try {

                    if(instream != null){
                        instream.close();//关闭输入流

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

        }


        return result;

    }
    public static  String getLastSegment(String value){
        // The separator is a regular expression, and split drops trailing empty pieces, so a value
        // ending in the separator still returns its last non-empty piece.
        String[] fragments = value.split(StringDecryptor.decrypt(""));
        // A value made only of separators splits to an empty array and gives null.
        if(fragments != null && fragments.length >  0){
            return fragments[fragments.length -1];

        }

        return null;

    }


}
