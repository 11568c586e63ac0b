/*
 * A socket client whose run method connects, then loops about every 50 ms until SetExit. Each pass
 * moves queued outgoing messages into one send buffer and writes up to 4096 bytes. It then reads
 * whatever has arrived into a receive buffer and lets the delegate process it and the receive
 * queue. ConnectWithServer and SetDelegate must come before run, as the loop uses both without
 * checks. SendProtocol may be called from other threads; it adds to the send queue under that
 * queue's lock. Failures are reported to the delegate as numeric codes, and the loop keeps running
 * until exit; the socket is closed afterwards.
 */
package com.welvaRen.network;

import com.welvaRen.common.AJBasicInfo;
import com.welvaRen.tools.AJLog;
import com.welvaRen.tools.AJTools;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;

public class AJSocketService implements AJSocketDelegate, Runnable {
    /**
     * Upper bound on bytes written per loop pass.
     */
    private static final int SOCKET_BUFFER_SIZE = 4096;
    /**
     * "Mconn" or "Tconn" choose which resolved IP is recorded; the value also keys the connect
     * timing.
     */
    private String m_logType = "";

    private Socket m_socket; 
    
    //发送队列
    private Vector<AJBufferStream> m_sendQuene = new Vector<AJBufferStream>();
    
    //接收队列
    private Vector<AJBufferStream> m_recvQueue = new Vector<AJBufferStream>();
    
    //发送缓冲区
    private AJBufferStream m_sendBuffer = new AJBufferStream();
    
    //接收缓冲区
    private AJBufferStream m_recvBuffer = new AJBufferStream();
    
    //代理类
    private AJSocketServiceDelegate m_delegate = null;
    
    //退出标示
    private volatile boolean m_exit = false;
    
    //当前接收到的长度
    private int m_receiveLength = 0;
    
    private String m_host = "";
    private int m_port = 0;
    
    //最大的超时时间
    private static final int MAX_TIME_OUT = 20 * 1000;
    /**
     * Connect timeout in milliseconds, set by SetMaxTimeOut.
     */
    private int m_maxTimeOut;
    
    public AJSocketService(){
        m_delegate = null;
        m_maxTimeOut = MAX_TIME_OUT;
    }
    
    public void SetDelegate(AJSocketServiceDelegate delegate){
        m_delegate = delegate;
    }
    
    public void ConnectWithServer(String host, int port){
        m_host = host;
        m_port = port;
        m_socket = new Socket();
    }
    
    //发送命令请求
    public void SendProtocol(byte[] buffer){
        AJBufferStream sendMsg = new AJBufferStream();
        // Copies the bytes into a fresh stream starting at position 0.
        sendMsg.WriteBytes(buffer, 0);
        SendProtocol(sendMsg);
    }
    
    public void SendProtocol(AJBufferStream message){
        synchronized(m_sendQuene){
            m_sendQuene.add(message);
        }
    }
    
    //连接服务器，然后循环处理发送和接收
    @Override
    public void run() {  
        // The host is resolved here; if it fails, getAddress() is null and no IP is recorded.
        InetSocketAddress addr = new InetSocketAddress(m_host, m_port); 
        try {
            if (m_logType.equals("Mconn")) {
                if (addr.getAddress() != null) {
                    AJBasicInfo.GetInstance().SetMconnIp(addr.getAddress().getHostAddress());
                }
            }
            else if (m_logType.equals("Tconn")) {
                if (addr.getAddress() != null) {
                    AJBasicInfo.GetInstance().SetTconnIp(addr.getAddress().getHostAddress());
                }
            }
            AJBasicInfo.GetInstance().StartTiming(m_logType);
            // A timeout is reported as code 3, any other I/O failure as code 2; EndTiming runs
            // only when the connect succeeds.
            m_socket.connect(addr, m_maxTimeOut);
            // A read waits at most 1 ms for a byte, so the loop is not held.
            m_socket.setSoTimeout(1);
            AJBasicInfo.GetInstance().EndTiming(m_logType);
        }catch(SocketTimeoutException e2){
            m_delegate.HandleSocketError(3);
        }catch(IOException e){
            m_delegate.HandleSocketError(2);
        }
        
        while(!m_exit){
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            boolean error = false;
            
            // With no network, code 2 is reported and this pass skips sending and receiving.
            if (!AJTools.IsNetworkAvailable()) {
                m_delegate.HandleSocketError(2);
                error = true;
            }
            
            //将队列的指令都放入缓冲区
            if(!error && m_sendQuene.size()>0){
                synchronized(m_sendQuene){
                    for(int i = 0; i < m_sendQuene.size(); i++){
                        AJBufferStream data = m_sendQuene.get(i);
                        data.SetPosition(0);
                        // Appends at the end while restoring the read position, so bytes not yet
                        // sent stay ahead of the new ones.
                        int curPosition = m_sendBuffer.m_position;
                        m_sendBuffer.SetPosition(m_sendBuffer.m_length);
                        m_sendBuffer.WriteBytesFrom(data, 0, data.m_length);
                        m_sendBuffer.SetPosition(curPosition);
                    }
                    // Cleared inside the same lock, so nothing added during the copy is lost.
                    m_sendQuene.removeAllElements();
                }    
            }

            
            //处理发送请求
            if(!error){
                error = ProcessSend();
            }
             
            //处理接收请求
            int availableBytes = 0; 
            if(!error){
                try {
                    // At least one byte is read, as available() stays 0 once the server has closed the
                    // connection: only the read's -1 tells that end of the stream.
                    availableBytes = Math.max(1, m_socket.getInputStream().available());
                } catch (IOException e) {
                    error = true;
                    m_delegate.HandleSocketError(5);
                }
                
                if (!error) {
                    byte[] recvBuf = new byte[availableBytes];
                    int readBytes = 0;
                    
                    try {
                        readBytes = m_socket.getInputStream().read(recvBuf);
                        if (readBytes < 0) {
                            // the server has closed the connection
                            throw new EOFException();
                        }
                    } catch (SocketTimeoutException e) {
                        // nothing arrived
                    } catch (IOException e) {
                        error = true;
                        m_delegate.HandleSocketError(5);
                    }
                    
                    // For example, 10 leftover bytes plus 30 just read passes 40 to PackRecvData.
                    if(readBytes > 0 && !error){                
                        m_receiveLength += readBytes;
                        int curPosition = m_recvBuffer.m_position;
                        m_recvBuffer.SetPosition(m_recvBuffer.m_length);
                        m_recvBuffer.WriteBytes(recvBuf, 0, readBytes);
                        m_recvBuffer.SetPosition(curPosition);
                        m_receiveLength = m_delegate.PackRecvData(m_receiveLength, m_recvBuffer, this);
                    }
                    
                    if(!error){
                        // Runs on every pass without error, even when nothing was read.
                        m_delegate.HandMessage(m_recvQueue);
                    }   
                } 
            }
        }
        
        //关闭socket
        try {
            m_socket.close();
        } catch (IOException e) {
            AJLog.e("AJSocketService", "Failed to close Socket:" + e.toString());
        }
        AJLog.i("AJSocketService", Thread.currentThread().toString() + "Has success to exit");
    }
    
    private boolean ProcessSend(){
        boolean error = false;
        int sendBuffSize = 0;
        // Sends min(pending, 4096) bytes; for example, 10,000 pending bytes go out as 4096, 4096
        // and 1808 over three passes.
        if(m_sendBuffer.AvailableBytes() < SOCKET_BUFFER_SIZE){
            sendBuffSize = m_sendBuffer.AvailableBytes();
        }
        else{
            sendBuffSize = SOCKET_BUFFER_SIZE;
        }
        
        if(sendBuffSize == 0){
            return error;
        }
        
        // Always allocated at full size; only the first sendBuffSize bytes are written.
        byte[] sendBuf = new byte[SOCKET_BUFFER_SIZE];  
        m_sendBuffer.ReadBytes(sendBuf, 0, sendBuffSize);
        
        try {
            m_socket.getOutputStream().write(sendBuf, 0, sendBuffSize);
            // Reached only after a successful write.
            m_sendBuffer.UselessClean();
        } catch (IOException e) {
            error = true;
            m_delegate.HandleSocketError(4);
        }
        return error;
    }
    
    @Override
    public void RecvProtocol(AJBufferStream stream){
        m_recvQueue.add(stream);
    } 
    
    public void SetExit(){
        m_exit = true;
    }
    
    public void SetStart(){
        m_exit = false;
    }
    
    public void SetMaxTimeOut(int maxTimeOut){
        // 0 restores the 20-second default; any other value is taken as seconds, so 5 becomes 5000
        // ms.
        if (maxTimeOut == 0) {
            m_maxTimeOut = MAX_TIME_OUT;
        }
        else {
            m_maxTimeOut = maxTimeOut * 1000;
        }
    }
    
    public void SetLogType(String logType) {
        m_logType = logType;
    }
}
