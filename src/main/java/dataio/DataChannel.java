package dataio;

/** 可写入且可随机访问的数据通道。 */
public interface DataChannel extends DataSink, RandomAccessData {
}
