package com.telbetia.unit.mongodb.file.entity;

import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * mongo 文件
 */
@Data
@Document(collection = "mongo_file")
public class MongoFileEntity {

    /**
     * 主键
     */
    @Id
    private String id;

    /**
     * 文件名称
     */
    private String name;

    /**
     * 文件类型
     */
    private String type;

    /**
     * 文件大小
     */
    private Long size;

    /**
     * 文件内容
     */
    private byte[] content;

    /**
     * 上传时间
     */
    private Date uploadTime;
}
