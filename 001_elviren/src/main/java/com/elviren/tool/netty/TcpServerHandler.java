/*
 * Netty inbound handler for a TCP server: it copies each received chunk into a ring buffer, and
 * when Netty ends a read batch it appends the buffer's contents as a hex string to the debug
 * output area. Connects, disconnects and exceptions are only logged.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;
import com.jalravia.util.BytesUtil;
import com.jalravia.util.RingBuffer;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import org.apache.log4j.Logger;

public class TcpServerHandler extends ChannelInboundHandlerAdapter {

	private Logger log = Logger.getLogger(this.getClass());
	/**
	 * Holds the bytes this handler instance has received; channelRead fills it and
	 * channelReadComplete reads it out.
	 */
	private RingBuffer bufferData = new RingBuffer();
	
    //连接的客户端
	@Override  
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
		Channel channel =ctx.channel();
		log.debug("client " + channel.remoteAddress() + " Online");
    }  
    
    //断开连接的客户端
	@Override  
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		Channel channel =ctx.channel();
		log.debug("client " + channel.remoteAddress() + " Offline");
    }
     
    //接受client发送的消息和方法
	@Override  
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		ByteBuf result = (ByteBuf) msg;  
        try {
        	// Copies the readable bytes into a plain array so the ByteBuf can be released straight
        	// away.
        	byte[] con = new byte[result.readableBytes()];
        	result.readBytes(con);  
        	bufferData.add(con);
        } finally {  
            // Done in finally so the reference-counted buffer is freed even when adding to the
            // ring buffer throws.
            result.release();  
        }  
    }           
    
    //读取完client发送的消息，服务端输出消息的方法
	@Override  
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		log.debug("channelReadComplete Size=" +  bufferData.getSize() + " Capacity=" + bufferData.getCapacity());
		String data = BytesUtil.bytes2HexStr(bufferData.getAll());
		Model_Debug.outputArea_makeData.append(data);
        // Flushes any writes queued on the channel, though this handler writes nothing itself.
        ctx.flush();
    }
     
    //连接发生异常时触发
	@Override  
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		Channel channel =ctx.channel();
		log.error("client "+channel.remoteAddress()+" Exception:",cause);
    }
}
