/*
 * Holds a result as an int code, a message string and a data string in a Serializable bean; code
 * and message have getters and setters, while data is only set here.
 */
package com.aldelix.jumpw.utils;

import java.io.Serializable;

public class ResultInfo implements Serializable
{
    private int code;
    
    private String message;
    
    private String data;
    
    public int getCode()
    {
        return code;
    }
    
    public void setCode(int code)
    {
        this.code = code;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setData(String data)
    {
        this.data = data;
    }
}
