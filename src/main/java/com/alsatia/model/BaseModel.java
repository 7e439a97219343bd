package com.alsatia.model;

/**
 * @Description 实体基类
 */
public class BaseModel {

}
